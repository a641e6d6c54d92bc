package com.nightonke.boommenu.BoomButtons;

/** Stands in for BoomMenu's OnBMClickListener. */
public interface OnBMClickListener {
    void onBoomButtonClick(int index);
}
