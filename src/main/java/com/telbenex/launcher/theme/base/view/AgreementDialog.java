package com.telbenex.launcher.theme.base.view;

/**
 * The user's answer to the data agreement.
 */
public class AgreementDialog {

    public interface AgreeListener {
        void onCancel();

        void onAgree();
    }
}
