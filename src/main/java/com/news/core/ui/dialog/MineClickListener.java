/*
 * Click handler that dismisses the given MineDialog and then forwards that dialog's public
 * mineImage, not the clicked view, to a non-null wrapped listener.
 */
package com.news.core.ui.dialog;

import android.view.View;

public final class MineClickListener implements View.OnClickListener {

    final MineDialog dialog;
    final View.OnClickListener listener;

    public MineClickListener(MineDialog dialog, View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.listener = clickListener;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.listener != null) {
            this.listener.onClick(dialog.mineImage);
        }
    }
}
