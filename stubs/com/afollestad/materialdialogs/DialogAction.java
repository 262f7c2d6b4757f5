// Stand-in for MaterialDialogs (com.afollestad.materialdialogs), not served: the dialog's buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
