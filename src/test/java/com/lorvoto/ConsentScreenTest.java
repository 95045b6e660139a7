/*
 * Robolectric tests of YinsiActivity, the consent screen: its text and buttons; accepting, which
 * starts SplashActivity now and on later launches; its three links, each covering its bracketed
 * phrase and opening its own page; and the two ways out, rejecting or pressing Back twice, whose
 * System.exit ExitTrap catches. A last test checks StyleUtils' full-screen flags and top padding
 * on this screen.
 */
package com.lorvoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.test28.StyleUtils;
import com.example.test28.ViewUtils;
import com.example.ucad.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConsentScreenTest {

    private static YinsiActivity launch() {
        // setup runs create through resume, so any start of another activity from onCreate is
        // already recorded.
        return Robolectric.buildActivity(YinsiActivity.class).setup().get();
    }

    private static <T extends View> T view(YinsiActivity activity, String name) {
        return ViewUtils.find(activity, "id", name);
    }

    @Test
    public void firstLaunchAsksConsentAndAcceptGoesOnNowAndLater() {
        YinsiActivity activity = launch();
        TextView content = view(activity, "user_yinsi_content");
        // toString drops the link spans, so the shown text must equal the string resource of the
        // same name.
        assertEquals(ViewUtils.getString(activity, "user_yinsi_content"), content.getText().toString());
        assertEquals("不同意", ((Button) view(activity, "btn_yinsi_no")).getText().toString());
        // On first launch nothing is started until the user answers.
        assertNull(shadowOf(activity).getNextStartedActivity());

        view(activity, "btn_yinsi_yes").performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second launch in the same test sees the earlier acceptance, starts the splash at once
        // and finishes itself.
        YinsiActivity later = launch();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void eachLinkCoversItsPhraseAndOpensItsOwnPage() {
        YinsiActivity activity = launch();
        Spanned text = (Spanned) ((TextView) view(activity, "user_yinsi_content")).getText();
        // The expected table is matched by index, so the spans must come back in the order their
        // phrases appear in the text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {
                {"《用户协议》", "http://www.publisher.example/serviceagreement.jsp"},
                {"《隐私政策》", "http://www.publisher.example/privacy.jsp"},
                {"《应用权限说明》", "https://www.publisher.example/permissions"}};
        assertEquals(3, links.length);
        for (int i = 0; i < links.length; i++) {
            // Each span must cover exactly its title, brackets included.
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // A null widget is passed, so the span must not use it; each click must start one VIEW
            // intent, which the next line reads and removes.
            links[i].onClick(null);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(expected[i][1], intent.getDataString());
        }
    }

    @Test
    public void rejectOrTwoBacksEndTheProcess() {
        final YinsiActivity activity = launch();
        assertEquals(Integer.valueOf(0), ExitTrap.exitStatus(new Runnable() {
            @Override
            public void run() {
                view(activity, "btn_yinsi_no").performClick();
            }
        }));

        final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Null means the first Back did not call System.exit.
        assertNull(ExitTrap.exitStatus(new Runnable() {
            @Override
            public void run() {
                assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            }
        }));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(Integer.valueOf(0), ExitTrap.exitStatus(new Runnable() {
            @Override
            public void run() {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            }
        }));
    }

    @Test
    public void styleUtilsGoesFullScreenImmersiveAndPadsTheTop() {
        YinsiActivity activity = launch();
        StyleUtils.setStyle(activity);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN,
                ui & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));

        View content = view(activity, "user_yinsi_content");
        StyleUtils.setBarPadding(content);
        assertEquals(8, content.getPaddingTop());
    }
}
