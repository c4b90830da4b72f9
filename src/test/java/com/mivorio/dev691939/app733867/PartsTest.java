/*
 * Robolectric tests for several small view and helper classes: the tintable image view, the layout
 * that records texture limits, the menu icon tinter, the cached caption gradient, the
 * hide-on-animation-end listener and the audio broadcast receiver. Each test builds its object
 * directly from the application context and reads back filters, pixels, visibility or static
 * fields. Two tests write static state (BitmapDecoder limits, InterstitialHelperBase audio
 * fields), and only the texture test resets what it set. Native graphics mode makes drawing
 * produce real pixels, so colours can be read from bitmaps.
 */
package com.mivorio.dev691939.app733867;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the view from an attribute set holding only tintColorList, so the tint is the only
     * thing that differs between the views made here.
     */
    private TintableImageView tinted(String tint) {
        return new TintableImageView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.tintColorList, tint).build());
    }

    /**
     * The cast fails if the view holds no filter or a filter of another kind, so each call also
     * checks that the tint was applied as a PorterDuffColorFilter.
     */
    private static int tint(TintableImageView view) {
        return ((PorterDuffColorFilter) view.getColorFilter()).getColor();
    }

    @Test
    public void tintableImageViewTakesItsTintFromTheAttribute() {
        TintableImageView listed = tinted("@android:color/primary_text_light");
        ColorStateList list = ContextCompat.getColorStateList(context, android.R.color.primary_text_light);
        // The expected colour comes from the colour state list looked up for the view's current
        // drawable state, so the filter must follow the list and not a fixed colour.
        assertEquals(list.getColorForState(listed.getDrawableState(), 0), tint(listed));
        int enabled = tint(listed);
        // Disabling changes the drawable state; the next two checks require the filter to be
        // recomputed, to differ from the enabled colour and to match the list's colour for the new
        // state.
        listed.setEnabled(false);
        assertNotEquals(enabled, tint(listed));
        assertEquals(list.getColorForState(listed.getDrawableState(), 0), tint(listed));
        // A plain colour value instead of a list gives that colour: #ff00ff00 is opaque green.
        assertEquals(Color.GREEN, tint(tinted("#ff00ff00")));
        // With no tint attribute no filter is set at all.
        assertNull(new TintableImageView(context, Robolectric.buildAttributeSet().build()).getColorFilter());
    }

    @Test
    public void maxTextureSizeLayoutRecordsTheLimitsOnAHardwareDraw() {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(context, null);
        // The layout must start out willing to draw, otherwise onDraw would never run and the
        // limits would never be read.
        assertEquals(false, layout.willNotDraw());
        // A canvas that claims hardware acceleration and reports 2048 by 4096 as its largest
        // bitmap; onDraw is expected to copy these into BitmapDecoder and then turn drawing off.
        layout.onDraw(new Canvas() {
            @Override public boolean isHardwareAccelerated() { return true; }
            @Override public int getMaximumBitmapWidth() { return 2048; }
            @Override public int getMaximumBitmapHeight() { return 4096; }
        });
        try {
            assertEquals(2048, BitmapDecoder.maxWidth);
            assertEquals(4096, BitmapDecoder.maxHeight);
            assertTrue(layout.willNotDraw());
        } finally {
            // The limits are static, so they are put back to zero even when an assertion fails,
            // keeping them from leaking into other tests.
            BitmapDecoder.maxWidth = BitmapDecoder.maxHeight = 0;
        }
    }

    /**
     * Draws the drawable into a 48 by 48 bitmap and returns the pixel at its centre, which the
     * share icon is expected to cover.
     */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    @Test
    public void menuIconTinterTintsOnlyThatItemsIcon() {
        MenuBuilder menu = new MenuBuilder(context);
        MenuItem item = menu.add("share").setIcon(R.drawable.ic_share_black_24dp);
        MenuItem plain = menu.add("plain");
        // The call is also made for an item with no icon and for null; the test passes only if
        // neither throws.
        MenuIconTinter.tintMenuIcon(item, Color.RED);
        MenuIconTinter.tintMenuIcon(plain, Color.RED);
        MenuIconTinter.tintMenuIcon(null, Color.RED);
        assertEquals(Color.RED, centre(item.getIcon()));
        // A fresh copy of the same resource is still black, so tinting must work on the item's own
        // mutated drawable and not on the shared resource state.
        assertEquals(Color.BLACK, centre(ContextCompat.getDrawable(context, R.drawable.ic_share_black_24dp)));
        assertNull(plain.getIcon());
    }

    @Test
    public void gradientRunsFromClearToDarkAlongTheCubicCurve() {
        Drawable gradient = RoundedGradientCache.getGradientDrawable();
        // Repeated calls return the same instance, so the gradient is built once and shared.
        assertSame(gradient, RoundedGradientCache.getGradientDrawable());
        Bitmap bitmap = Bitmap.createBitmap(1, 111, Bitmap.Config.ARGB_8888);
        gradient.setBounds(0, 0, 1, 111);
        gradient.draw(new Canvas(bitmap));
        // The top row is fully transparent and the bottom row is black at alpha 0xE5 (229), within
        // 4. The middle row fits a cubic ramp: 229 × (50/110)³ ≈ 21.5, checked as 21 within 3.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        assertEquals(21, Color.alpha(bitmap.getPixel(0, 50)), 3);
        assertEquals(0xE5, Color.alpha(bitmap.getPixel(0, 110)), 4);
        assertEquals(0, bitmap.getPixel(0, 110) & 0xFFFFFF);
    }

    @Test
    public void hideListenerHidesItsViewAndSkipsACollectedOne() {
        View view = new View(context);
        new ViewHideOnAnimationEnd(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());
        ViewHideOnAnimationEnd collected = new ViewHideOnAnimationEnd(new View(context));
        // Clearing the weak reference acts as if the view had been collected; onAnimationEnd must
        // then return without touching any view.
        collected.viewRef.clear();
        collected.onAnimationEnd(null);
    }

    /**
     * The test passes only if an IllegalArgumentException escapes; the last call sends a status
     * that is neither Playing nor Paused.
     */
    @Test(expected = IllegalArgumentException.class)
    public void audioReceiverKeepsTheItemOfTheFirstPauseOnly() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.currentAudioItem = earlier;
        InterstitialHelperBase.audioWasPlaying = true;
        // A Playing status while audio was playing leaves the stored item alone.
        receiver.onReceive(context, new Intent("").putExtra("", "Playing"));
        assertSame(earlier, InterstitialHelperBase.currentAudioItem);
        Intent paused = new Intent("").putExtra("", "Paused");
        // The first Paused status clears audioWasPlaying and stores the item carried by the
        // intent.
        receiver.onReceive(context, paused);
        assertEquals(false, InterstitialHelperBase.audioWasPlaying);
        assertSame(paused.getParcelableExtra(""), InterstitialHelperBase.currentAudioItem);
        InterstitialHelperBase.currentAudioItem = earlier;
        // With audioWasPlaying already false, a second pause keeps whatever item is stored, so
        // only the first pause's item is kept.
        receiver.onReceive(context, paused);
        assertSame(earlier, InterstitialHelperBase.currentAudioItem);
        receiver.onReceive(context, new Intent("").putExtra("", "Unknown"));
    }
}
