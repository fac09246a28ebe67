/*
 * Shows a full-screen bottom sheet with the game's help layout, kept as one dialog per context by
 * getInstance. Setup runs in the constructor: the layout becomes the content, the sheet opens
 * expanded, dragging it fully down hides it, and the close label hides it too.
 */
package com.telriro.tebakgambarterbaru.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telriro.tebakgambarnew.R;

public class HelpDialog extends BottomSheetDialog {

    private Context context;

    private static HelpDialog instance;

    TextView
        closeView;

    public HelpDialog(@NonNull Context context) {
        super(context);
        this.context = context;

        setupViews();
    }

    public static HelpDialog getInstance(@NonNull Context context) {
        // A dialog belongs to the window of its context, so another screen gets its own.
        if (instance == null || instance.context != context) {
            instance = new HelpDialog(context);
        }
        return instance;
    }

    private void setupViews() {
        View view = getLayoutInflater().inflate(R.layout.dialog_help_game, null);
        setContentView(view);

        // The parent, not the inflated layout, carries the BottomSheetBehavior, and it exists only
        // after setContentView.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // -1 is the offset of a fully hidden sheet.
                if (slideOffset == -1) hide();
            }
        });

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // The dialog window hides the status bar while it is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Uses its own close id, close_tv_2, and an anonymous listener rather than the dialog
        // itself.
        closeView = view.findViewById(R.id.close_tv_2);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }
}
