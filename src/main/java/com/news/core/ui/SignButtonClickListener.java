/*
 * Forwards clicks on sign-in day cells to SignInView.doSign, the same entry point as the main sign
 * button.
 */
package com.news.core.ui;

import android.view.View;

final class SignButtonClickListener implements View.OnClickListener {
    final SignInView signInView;

    SignButtonClickListener(SignInView signInView) {
        this.signInView = signInView;
    }

    @Override
    public void onClick(View v) {
        signInView.doSign();
    }
}
