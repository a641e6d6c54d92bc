/*
 * Base for items that hold ItemListener observers and can be copied; each copy keeps the same
 * listeners in its own list.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ObservableItem implements Cloneable {
    public interface ItemListener {
        public void onAttach(ObservableItem source);
        public void onUpdate(ObservableItem source);
        public void onDetach(ObservableItem source);
    }

    /**
     * Stays null until the first addListener call.
     */
    ArrayList<ItemListener> listeners = null;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public void addListener(ItemListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<ItemListener>();
        }
        listeners.add(listener);
    }

    public ObservableItem copy() {
        try {
            // super.clone copies fields shallowly, so the copy would share this list. Giving it a
            // new list with the same listener objects lets either side add listeners without
            // affecting the other.
            ObservableItem item = (ObservableItem) super.clone();
            if (listeners != null) {
                ArrayList<ItemListener> tmp = listeners;
                item.listeners = new ArrayList<ItemListener>();
                for (int i = 0, n = tmp.size(); i < n; i++) {
                    item.listeners.add(tmp.get(i));
                }
            }
            return item;
        } catch (CloneNotSupportedException e) {
            // Unreachable, because the class implements Cloneable.
            throw new AssertionError();
        }
    }
    public void onReset() {}
}
