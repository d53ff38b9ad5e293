/*
 * Robolectric test of the Hindi path through the shayri screens, on a tall screen so that every
 * category row is laid out. It goes from the main screen's nav_shayri item to a language tile,
 * then to the category home page, then to the sad list and the full view. Each step's intent is
 * read from the shadow of the activity that started it and used to build the next activity. Along
 * the way it checks titles, the seven category names in English and in the language's own script,
 * the two sad shayris, the prev and next limits of the full view, copy to clipboard and the share
 * chooser.
 */
package pelrevel.whatsweb.profilevisiter.pktech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pelrevel.whatsweb.profilevisiter.pktech.activty.MainActivity_pktech;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri.AD_FullShayri_Activity;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri.AD_MainShayri_Activity;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.shayri.statuspage.ShayriHomepage_pktech;

/**
 * With a 2000dp-tall screen all seven category rows are bound, so findViewHolderForAdapterPosition
 * returns a holder for every position rather than null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShayriTest {
    /**
     * English category names in adapter order; position 1, "Sad", is the row the walk opens.
     */
    private static final String[] ENGLISH = {"Love", "Sad", "Attitude", "Romantic", "Alone", "Angry", "Funny"};

    @Test
    public void hindiSadShayris() {
        // The sad category name is expected in Devanagari, as is every category name and shayri.
        walk(R.id.hindi, "hindi", "Hindi", "उदास", Character.UnicodeBlock.DEVANAGARI);
    }

    /**
     * The language tile, the extra key it sends, the home title, the sad category's native name
     * and the script every native text must start in.
     */
    private void walk(int tile, String key, String title, String sadName, Character.UnicodeBlock script) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = Robolectric.buildActivity(MainActivity_pktech.class).setup().get();
        main.findViewById(R.id.nav_shayri).performClick();
        idle();
        main.findViewById(tile).performClick();
        idle();
        Intent toHome = shadowOf(main).getNextStartedActivity();
        // The tile passes the language key under the extra "languge", spelled as the app reads it.
        assertEquals(key, toHome.getStringExtra("languge"));

        Activity home = Robolectric.buildActivity(ShayriHomepage_pktech.class, toHome).setup().get();
        idle();
        assertEquals(title, ((TextView) home.findViewById(R.id.tooltext)).getText().toString());
        RecyclerView categories = home.findViewById(R.id.cetegory);
        // Exactly seven categories, matched one for one with the English names.
        assertEquals(7, categories.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            RecyclerView.ViewHolder row = categories.findViewHolderForAdapterPosition(i);
            assertEquals(ENGLISH[i], ((TextView) row.itemView.findViewById(R.id.txtenglish)).getText().toString());
            String name = ((TextView) row.itemView.findViewById(R.id.textView)).getText().toString();
            // Only the first character's Unicode block is checked for each native name.
            assertEquals(script, Character.UnicodeBlock.of(name.charAt(0)));
        }
        RecyclerView.ViewHolder sadRow = categories.findViewHolderForAdapterPosition(1);
        assertEquals(sadName, ((TextView) sadRow.itemView.findViewById(R.id.textView)).getText().toString());
        // The click target is the row's linearLayout, not the whole item view.
        sadRow.itemView.findViewById(R.id.linearLayout).performClick();
        idle();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals("Sad", toList.getStringExtra("ShayriType"));
        assertEquals(key, toList.getStringExtra("ShayriLang"));

        Activity list = Robolectric.buildActivity(AD_MainShayri_Activity.class, toList).setup().get();
        idle();
        assertEquals("Sad", list.getTitle().toString());
        RecyclerView shayris = list.findViewById(R.id.shayrilist);
        int count = shayris.getAdapter().getItemCount();
        // With exactly two shayris, position 1 is the last one, so the full view opens at the end
        // of the list.
        assertEquals(2, count);
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            texts[i] = ((TextView) shayris.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtshayri)).getText().toString();
            assertEquals(script, Character.UnicodeBlock.of(texts[i].charAt(0)));
        }
        shayris.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relativeview).performClick();
        idle();

        // on the last shayri next is off (and grey), on the first prev; a tap at an end stays there
        Activity full = Robolectric.buildActivity(AD_FullShayri_Activity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView txt = full.findViewById(R.id.txtfull);
        ImageView next = full.findViewById(R.id.btnnext), prev = full.findViewById(R.id.btnprev);
        assertEquals(texts[1], txt.getText().toString());
        // At the last shayri next is disabled, and its colour must differ from the enabled prev
        // button's.
        assertFalse(next.isEnabled());
        assertNotEquals(colour(next), colour(prev));
        // Next at the end does nothing, and prev then moves to texts[0].
        next.performClick();
        prev.performClick();
        assertEquals(texts[0], txt.getText().toString());
        assertFalse(prev.isEnabled());
        // Prev at the start does nothing, and next then moves back to texts[1].
        prev.performClick();
        next.performClick();
        assertEquals(texts[1], txt.getText().toString());
        assertFalse(next.isEnabled());
        // Next is ignored once more and prev returns to texts[0], so the copy and share below use
        // the first shayri.
        next.performClick();
        prev.performClick();
        String shown = txt.getText().toString();
        assertEquals(texts[0], shown);

        full.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the primary clip.
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        full.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which must be plain text carrying the shown
        // shayri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(shown, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * getCurrent picks the drawable for the button's current state, which must be a
     * GradientDrawable; its colour state list gives the default colour.
     */
    private static int colour(ImageView button) {
        return ((GradientDrawable) button.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /**
     * Runs every task already due on the main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
