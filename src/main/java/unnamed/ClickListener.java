package unnamed;

// The click listener of the _ViewBinding classes: butterknife's DebouncingOnClickListener (doClick(View)).
public abstract class ClickListener extends butterknife.internal.DebouncingOnClickListener {}
