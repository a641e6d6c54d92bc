/*
 * Gives a RecyclerView the default item animator, so row changes animate.
 */
package com.bravevel.utils;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerUtils {

    public static void setup(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
