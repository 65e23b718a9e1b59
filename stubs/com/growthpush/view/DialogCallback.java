// Stand-in for the GrowthPush SDK's callback of the push alert dialog's buttons.
package com.growthpush.view;

import android.content.DialogInterface;

public interface DialogCallback {
    void onClickPositive(DialogInterface dialog);

    void onClickNegative(DialogInterface dialog);
}
