/*
 * Robolectric tests of the palette pipeline. An image stream is decoded through PaletteDecoder,
 * with a bitmap decoder that counts recycles, into a palette over the eight PaletteTargets. A
 * stored palette is written by PalettePersistenceEncoder and read back through the same decode
 * path. The tests also check how PaletteTarget asks for its size and passes the palette on, and
 * that Glide runs with the decode format that the manifest module sets.
 */
package com.mivorio.dev691939.app733867;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts recycled bitmap resources; JUnit makes a new instance for each test, so each test
     * starts from zero.
     */
    private int recycled;

    /** Glide's stream decoder, with each bitmap resource that it hands out counted when recycled. */
    private final ResourceDecoder<InputStream, Bitmap> bitmaps = new ResourceDecoder<InputStream, Bitmap>() {
        private final StreamBitmapDecoder glide = new StreamBitmapDecoder(context);

        @Override
        public Resource<Bitmap> decode(InputStream in, int width, int height) {
            // Glide's decoder does the decoding; the wrapper hands out the same bitmap but counts
            // each recycle before passing it on.
            Resource<Bitmap> resource = glide.decode(in, width, height);
            return new SimpleResource<Bitmap>(resource.get()) {
                @Override
                public void recycle() {
                    recycled++;
                    resource.recycle();
                }
            };
        }

        @Override
        public String getId() {
            return "counted";
        }
    };

    /** A PNG of vertical stripes, one a colour. */
    private static byte[] png(int... colours) {
        // Each stripe is 40 by 40, so n colours give a 40n by 40 image: three colours make 120 by
        // 40.
        Bitmap bitmap = Bitmap.createBitmap(40 * colours.length, 40, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        for (int i = 0; i < colours.length; i++) {
            paint.setColor(colours[i]);
            new Canvas(bitmap).drawRect(40 * i, 0, 40 * i + 40, 40, paint);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the stripe colours reach the decoder exactly as they were drawn.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private Palette decode(byte[] data) throws IOException {
        // Built with the counting bitmap decoder, so recycled shows how many decoded bitmaps the
        // palette decoder released.
        PaletteDecoder decoder = new PaletteDecoder(new PaletteStreamDecoder(), bitmaps);
        return decoder.decode(new ByteArrayInputStream(data), 40, 40).get();
    }

    /**
     * The expected targets, in the order in which the palette must list them.
     */
    private static final List<Target> EIGHT = Arrays.asList(PaletteTargets.FIRST, PaletteTargets.SECOND, PaletteTargets.THIRD,
            PaletteTargets.FOURTH, PaletteTargets.FIFTH, PaletteTargets.SIXTH, PaletteTargets.SEVENTH, PaletteTargets.EIGHTH);

    @Test
    public void imageGivesAPaletteForTheEightTargetsAndAllBlackIsRebuiltWithoutFilters() throws Exception {
        Palette palette = decode(png(0xFFE53935, 0xFF43A047, 0xFF1E88E5));
        assertEquals(EIGHT, palette.getTargets());
        // Three stripes of distinct colours give three swatches.
        assertEquals(3, palette.getSwatches().size());
        // The single decoded bitmap is released once its palette is built.
        assertEquals(1, recycled);
        Palette black = decode(png(Color.BLACK));
        // Palette's default filter drops black, so a palette built with it would have no swatch
        // here.
        assertEquals(Color.BLACK, black.getSwatches().get(0).getRgb());
        // Still one recycle for this decode, even though this palette could not be built with the
        // default filter.
        assertEquals(2, recycled);
    }

    @Test
    public void storedPaletteReadsBackWithTheSameChoicesAndDamagedDataFails() throws Exception {
        Palette palette = decode(png(0xFFFFCDD2, 0xFFE53935, 0xFF7F0000, 0xFF90A4AE, 0xFF263238));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ResourceEncoder<Palette> encoder = new PalettePersistenceEncoder(new PaletteStreamEncoder());
        assertTrue(encoder.encode(new SimpleResource<Palette>(palette), out));
        byte[] stored = out.toByteArray();
        assertEquals(0, stored[0]);
        Palette back = decode(stored);
        // Still 1: reading back the stored palette decoded no bitmap, so only the first decode
        // recycled one.
        assertEquals(1, recycled);
        assertEquals(palette.getSwatches(), back.getSwatches());
        assertEquals(EIGHT.size(), back.getTargets().size());
        for (int i = 0; i < EIGHT.size(); i++) {
            // The targets come back as the very PaletteTargets constants, not equal copies, so
            // swatch lookups by constant keep working.
            assertSame(EIGHT.get(i), back.getTargets().get(i));
            assertEquals(palette.getSwatchForTarget(EIGHT.get(i)), back.getSwatchForTarget(EIGHT.get(i)));
        }
        try {
            // Cutting the last 6 bytes must make decoding throw IOException rather than return a
            // partial palette.
            decode(Arrays.copyOf(stored, stored.length - 6));
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void paletteTargetAsksForTheOriginalSizeAndHandsOnThePalette() throws Exception {
        Palette palette = Palette.from(Collections.singletonList(new Palette.Swatch(Color.RED, 1)));
        Palette[] ready = {null};
        int[] size = {0, 0};
        PaletteTarget target = new PaletteTarget(p -> ready[0] = p);
        target.getSize((width, height) -> { size[0] = width; size[1] = height; });
        // Built without a size, the target asks Glide for the original size in both dimensions.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);
        target.onResourceReady(palette, null);
        assertSame(palette, ready[0]);

        // The constructor that takes a size is not public, so reflection reaches it.
        Constructor<PaletteTarget> sized = PaletteTarget.class.getDeclaredConstructor(PaletteCallback.class, int.class, int.class);
        sized.setAccessible(true);
        try {
            // A zero width must throw IllegalArgumentException naming both values; reaching the
            // size callback, or getting no exception, fails the test.
            sized.newInstance(null, 0, 5).getSize((width, height) -> fail());
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("given width: 0 and height: 5"));
        }
    }

    @Test
    public void glideAppliesTheManifestModule() throws Exception {
        // getDecodeFormat is not public, so reflection reads it.
        Method format = Glide.class.getDeclaredMethod("getDecodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.invoke(Glide.get(context)));
        // PREFER_ARGB_8888 is not Glide's default, so the check above passes only if the manifest
        // module changed the format.
        assertFalse(DecodeFormat.DEFAULT == DecodeFormat.PREFER_ARGB_8888);
    }
}
