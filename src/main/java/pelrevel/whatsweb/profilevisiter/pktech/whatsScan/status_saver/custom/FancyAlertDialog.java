/*
 * Builds and shows a custom confirm dialog from the dialog_fancy_alert layout. Builder setters
 * store values and return the builder, so calls chain in any order. build() then reads every
 * stored value at once, fills the views, wires both buttons and shows the dialog. A null or empty
 * text hides its view. A colour of 0 keeps the layout's own button background.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.custom;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import pelrevel.whatsweb.profilevisiter.pktech.R;

/**
 * A confirm dialog: image, title, subtitle, body and two coloured buttons. build() shows it.
 * Each button runs its callback and then closes the dialog.
 */
public class FancyAlertDialog {

    /**
     * Receives the tapped button view and the dialog; it runs before the dialog is dismissed, and
     * the dismiss happens whatever the callback does.
     */
    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    public interface OnNegativeClicked {
        void OnClick(View view, Dialog dialog);
    }

    /**
     * Wraps android.view.Gravity values; CENTER is the only constant and equals the builder's
     * default, so passing it leaves the layout as it was.
     */
    public enum TextGravity {
        CENTER(Gravity.CENTER);

        final int gravity;

        TextGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    /**
     * Same wrapper as TextGravity, but for the row holding the two buttons.
     */
    public enum PanelGravity {
        CENTER(Gravity.CENTER);

        final int gravity;

        PanelGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    /**
     * Holds all dialog settings until build(); nothing touches the activity or any view before
     * then.
     */
    public static class Builder {
        private final Activity activity;
        private Drawable image;
        /**
         * Any of these left null gives an empty button label or a hidden text view.
         */
        private String title, subTitle, body, positiveText, negativeText;
        /**
         * Colour resource ids; 0, the int default, means no colour was set.
         */
        private int positiveColor, negativeColor;
        private OnPositiveClicked onPositiveClicked;
        private OnNegativeClicked onNegativeClicked;
        /**
         * Gravity.CENTER by default, so unset fields keep their text centred.
         */
        private int titleGravity = Gravity.CENTER, subtitleGravity = Gravity.CENTER, bodyGravity = Gravity.CENTER;
        private int buttonsGravity = Gravity.CENTER;
        /**
         * Defaults to true: the back key can close the dialog without either button callback
         * running.
         */
        private boolean cancelable = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageDrawable(Drawable image) {
            this.image = image;
            return this;
        }

        public Builder setTextTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setPositiveButtonText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** A colour resource id. */
        public Builder setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setOnPositiveClicked(OnPositiveClicked onPositiveClicked) {
            this.onPositiveClicked = onPositiveClicked;
            return this;
        }

        public Builder setNegativeButtonText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /** A colour resource id. */
        public Builder setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setOnNegativeClicked(OnNegativeClicked onNegativeClicked) {
            this.onNegativeClicked = onNegativeClicked;
            return this;
        }

        public Builder setTitleGravity(TextGravity gravity) {
            this.titleGravity = gravity.gravity;
            return this;
        }

        public Builder setSubtitleGravity(TextGravity gravity) {
            this.subtitleGravity = gravity.gravity;
            return this;
        }

        public Builder setBodyGravity(TextGravity gravity) {
            this.bodyGravity = gravity.gravity;
            return this;
        }

        public Builder setButtonsGravity(PanelGravity gravity) {
            this.buttonsGravity = gravity.gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call makes, shows and returns a new Dialog, so calling it twice shows two dialogs.
         */
        public Dialog build() {
            final Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_fancy_alert);
            dialog.setCancelable(cancelable);

            ImageView imageView = dialog.findViewById(R.id.fancy_image);
            // A null image is passed on as is and leaves the image view empty.
            imageView.setImageDrawable(image);
            setText(dialog.findViewById(R.id.fancy_title), title, titleGravity);
            setText(dialog.findViewById(R.id.fancy_subtitle), subTitle, subtitleGravity);
            setText(dialog.findViewById(R.id.fancy_body), body, bodyGravity);
            ((LinearLayout) dialog.findViewById(R.id.fancy_buttons)).setGravity(buttonsGravity);

            Button positive = dialog.findViewById(R.id.fancy_positive);
            positive.setText(positiveText);
            // The stored value is a resource id, resolved here through ContextCompat.getColor. For
            // example, 0 skips the call and keeps the layout's background.
            if (positiveColor != 0)
                positive.setBackgroundColor(ContextCompat.getColor(activity, positiveColor));
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no callback the tap only dismisses the dialog.
                    if (onPositiveClicked != null)
                        onPositiveClicked.OnClick(view, dialog);
                    dialog.dismiss();
                }
            });

            Button negative = dialog.findViewById(R.id.fancy_negative);
            negative.setText(negativeText);
            if (negativeColor != 0)
                negative.setBackgroundColor(ContextCompat.getColor(activity, negativeColor));
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onNegativeClicked != null)
                        onNegativeClicked.OnClick(view, dialog);
                    dialog.dismiss();
                }
            });

            // The dialog is already showing when the caller gets it, so the caller only needs it
            // to dismiss it or keep a reference.
            dialog.show();
            return dialog;
        }

        /**
         * Hides the view when the text is null or empty, so an unset subtitle takes no space
         * instead of leaving a blank line.
         */
        private void setText(TextView textView, String text, int gravity) {
            textView.setText(text);
            textView.setGravity(gravity);
            textView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
