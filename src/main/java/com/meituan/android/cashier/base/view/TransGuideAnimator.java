/*
 * Builds the eleven animated layers of a guide animation when the view is given a size. setSize
 * maps a 750x1334 design canvas onto the screen, then produces seven star layers, a card, a
 * rocket, the rocket's flame and a final caller-supplied bitmap, in that order. Each create method
 * decodes or takes a bitmap and fills a TransitionSpec with keyframe arrays for alpha, rotation, X
 * and Y scale, and X and Y position in design units. createFrame then wraps it in a LogoItem that
 * carries the screen offset and scale from setSize. Each method first checks the static redirect
 * and, when PatchProxy reports support for its id, hands the call to PatchProxy and skips its own
 * body.
 */
package com.meituan.android.cashier.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.meituan.android.cashier.CashierResource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Each item gets its offsets and scale from fields that only setSize writes, so items are built
 * only from inside setSize.
 */
public final class TransGuideAnimator {
    /**
     * Static hook checked at the start of every method; while it is null, every method runs its
     * own body.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Read by setSize when it builds the last item, so it must be assigned before the first
     * setSize call with a nonzero size.
     */
    public Bitmap bitmap;
    /**
     * Filled by setSize in draw-list order; the list is created empty in the constructor and is
     * not cleared first.
     */
    List<LogoItem> frames;
    /**
     * Becomes true only when setSize gets a nonzero width and height.
     */
    boolean sized = false;
    private Context context;
    /**
     * Screen-space shift computed in setSize and copied unchanged into every item.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Both scales start at 1 so they have a value before setSize runs; createFrame passes on only
     * scaleX.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    /**
     * Size of the hosting view as passed to setSize; createFrame stores it in each item's originX
     * and originY.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Only keeps the context for resource and display lookups; no item exists until setSize runs.
     */
    public TransGuideAnimator(Context context) {
        this.context = context;
        frames = new ArrayList<>();
    }

    /**
     * Sets up the scale, the offsets and all items for a view of the given size.
     */
    public final void setSize(int width, int height) {
        // Id 572 stands for this whole method; a supported redirect replaces everything below,
        // including the list build.
        if (redirect != null && PatchProxy.isSupport(new Object[]{width, height}, this, redirect, false, 572)) {
            PatchProxy.accessDispatchVoid(new Object[]{width, height}, this, redirect, false, 572);
            return;
        }
        // A zero size, as can come before layout, returns early and leaves sized false, so a later
        // nonzero call still does the full setup.
        if (width == 0 || height == 0) {
            return;
        }
        sized = true;
        viewWidth = width;
        viewHeight = height;

        // scale relative to the 750x1334 design size
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // widthPixels was widened to float above, so this is a float division; for a 1080 px wide
        // screen scaleX is 1.44, where int division would give 1.
        scaleX = screenWidth / 750;
        scaleY = screenHeight / 1334;
        // Chosen so that offset plus half the view size equals the scaled design point (376.2,
        // 369), which centres the view on that point. With 1080x1920 pixels and a 200x200 view,
        // offsetX = 1.44 * 376.2 - 100 ≈ 441.7 and offsetY = 1.4393 * 369 - 100 ≈ 431.1.
        offsetX = scaleX * 376.20f - 0.5f * width;
        offsetY = scaleY * 369f - 0.5f * height;

        // Id 573 covers the list build on its own, so a redirect can replace it while the scale
        // and offsets above stay in effect.
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 573)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 573);
        } else {
            // List order is kept as built: the seven stars first, then card, rocket and flame,
            // with the caller's bitmap added last.
            frames.add(createStarFrame1());
            frames.add(createStarFrame2());
            frames.add(createStarFrame3());
            frames.add(createStarFrame4());
            frames.add(createStarFrame5());
            frames.add(createStarFrame6());
            frames.add(createStarFrame7());
            frames.add(createCardFrame());
            frames.add(createRocketFrame());
            frames.add(createRocketFireFrame());
            // Passes the bitmap field as it is at this moment; assigning the field later does not
            // change this item.
            frames.add(createBitmapFrame(bitmap));
        }
    }

    /**
     * Wraps an image and its spec in a LogoItem and stamps it with the values setSize computed, so
     * it gives correct results only after setSize has set them.
     */
    private LogoItem createFrame(Bitmap image, TransitionSpec spec) {
        // Id 574 lets a redirect build the item in place of this method.
        if (redirect != null && PatchProxy.isSupport(new Object[]{image, spec}, this, redirect, false, 574)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[]{image, spec}, this, redirect, false, 574);
        }
        // 3000 is passed to the LogoItem constructor as is; many of the keyframe time arrays below
        // also end at 3000.
        LogoItem logoItem = new LogoItem(image, spec, 3000);
        int width = viewWidth;
        int height = viewHeight;
        // Inline copy of LogoItem's own method with id 555 and the same redirect check: a new
        // empty RectF for bounds, and the view width and height as originX and originY.
        if (LogoItem.patchRedirect != null && PatchProxy.isSupport(new Object[]{width, height}, logoItem, LogoItem.patchRedirect, false, 555)) {
            PatchProxy.accessDispatchVoid(new Object[]{width, height}, logoItem, LogoItem.patchRedirect, false, 555);
        } else {
            logoItem.bounds = new RectF();
            logoItem.originX = width;
            logoItem.originY = height;
        }
        // Every item gets the same offset pair, so items differ only by image and spec.
        float originOffsetX = offsetX;
        float originOffsetY = offsetY;
        logoItem.offsetX = originOffsetX;
        logoItem.offsetY = originOffsetY;
        // Only scaleX is handed on, so item scale follows screen width even when the height ratio
        // differs.
        logoItem.scale = scaleX;
        return logoItem;
    }

    /**
     * First star: fades in, wobbles away from the centre, goes dark, then comes back and moves
     * downward.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createStarFrame1() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 575)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 575);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CashierResource.DrawableRes.cashier__trans_guide_star);

        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        // times and values line up by index: alpha rises from 0 to 1 over 0 to 120, holds until
        // 840, falls to 0 by 1080, stays at 0 until 1520, returns by 1840 and drops again between
        // 2400 and 2560.
        alphaPropertyAnimator.times = new float[]{0, 120, 840, 1080, 1520, 1840, 2400, 2560, 3000};
        alphaPropertyAnimator.values = new float[]{0, 1, 1, 0, 0, 1, 1, 0, 0};

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        // Rotation climbs to 190 by 640, holds until 1520, then goes on to 550 by 2560.
        rotatePropertyAnimator.times = new float[]{0, 240, 640, 1520, 1680, 2560};
        rotatePropertyAnimator.values = new float[]{0, 85, 190, 190, 192, 550};


        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        // A single keyframe at time 0 with one scale value.
        scaleXPropertyAnimator.times = new float[]{0};
        scaleXPropertyAnimator.values = new float[]{0.406f};

        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        // Direct field assignment makes the Y curve hold the very same array objects as the X
        // curve, so a change to either array changes both axes.
        scaleYPropertyAnimator.times = scaleXPropertyAnimator.times;
        scaleYPropertyAnimator.values = scaleXPropertyAnimator.values;

        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        // Positions are in design units: the star starts at (374, 489), moves to (349, 390) by
        // 240, returns near (375, 489) by 1080 and ends at (335, 660) from 2550.
        offsetXPropertyAnimator.times = new float[]{0, 30, 240, 360, 830, 1080, 1510, 1870, 2190, 2550, 3000};
        offsetXPropertyAnimator.values = new float[]{374, 374, 349, 362, 362, 375, 375, 335, 335, 335, 335};
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.times = offsetXPropertyAnimator.times;
        offsetYPropertyAnimator.values = new float[]{489, 489, 390, 410, 410, 489, 489, 374, 374, 660, 660};

        // Design size 750x1334 matches the divisors used for scaleX and scaleY in setSize.
        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.designWidth = 750;
        logoTransitionSpec.designHeight = 1334;
        logoTransitionSpec.alphaCurve = alphaPropertyAnimator;
        logoTransitionSpec.rotationCurve = rotatePropertyAnimator;
        logoTransitionSpec.scaleXCurve = scaleXPropertyAnimator;
        logoTransitionSpec.scaleYCurve = scaleYPropertyAnimator;
        logoTransitionSpec.translateXCurve = offsetXPropertyAnimator;
        // Uses the setter while the other curves are assigned to fields; the other create methods
        // use setters throughout.
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        return createFrame(bitmap, logoTransitionSpec);
    }

    /**
     * Second star: starts fully visible and sweeps left and up before it returns to the centre.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createStarFrame2() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 576)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 576);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CashierResource.DrawableRes.cashier__trans_guide_star);

        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        // Alpha is 1 from the start, drops to 0 between 1030 and 1110, comes back by 2190 and
        // fades out between 2750 and 3000.
        alphaPropertyAnimator.setTimes(new float[]{0, 110, 1030, 1110, 2030, 2190, 2750, 3000});
        alphaPropertyAnimator.setValues(new float[]{1f, 1f, 1f, 0f, 0f, 1f, 1f, 0f});

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        // Rotation reaches 190 by 710, holds until 2030, then climbs to 550 by 2950.
        rotatePropertyAnimator.setTimes(new float[]{0, 230, 710, 2030, 2950, 3000});
        rotatePropertyAnimator.setValues(new float[]{0, 85, 190, 190, 550, 550});

        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        scaleXPropertyAnimator.setTimes(new float[]{0});
        scaleXPropertyAnimator.setValues(new float[]{0.5f});
        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        scaleYPropertyAnimator.setTimes(scaleXPropertyAnimator.getTimes());
        scaleYPropertyAnimator.setValues(scaleXPropertyAnimator.getValues());

        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        // X falls from 375.8 to 235.8 by 230 and returns to 375.8 at 1110; after 2030 the star
        // moves to (315.8, 610.5) and then drops to Y 670.5 by 3000.
        offsetXPropertyAnimator.setTimes(new float[]{0, 30, 230, 350, 830, 950, 1110, 2030, 2190, 2550, 3000});
        offsetXPropertyAnimator.setValues(new float[]{375.8f, 375.8f, 235.8f, 266.8f, 266.8f, 238f, 375.8f, 375.8f, 315.8f, 315.8f, 315.8f});
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.setTimes(offsetXPropertyAnimator.getTimes());
        offsetYPropertyAnimator.setValues(new float[]{489, 489, 445.5f, 457, 457, 448, 489, 489, 610.5f, 610.5f, 670.5f});

        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.setDesignWidth(750);
        logoTransitionSpec.setDesignHeight(1334);
        logoTransitionSpec.setAlphaCurve(alphaPropertyAnimator);
        logoTransitionSpec.setRotationCurve(rotatePropertyAnimator);
        logoTransitionSpec.setScaleXCurve(scaleXPropertyAnimator);
        logoTransitionSpec.setScaleYCurve(scaleYPropertyAnimator);
        logoTransitionSpec.setTranslateXCurve(offsetXPropertyAnimator);
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        return createFrame(bitmap, logoTransitionSpec);
    }

    /**
     * Third star: swings to the right of the centre and later drops below it.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createStarFrame3() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 577)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 577);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CashierResource.DrawableRes.cashier__trans_guide_star);

        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        // Starts at 0.54 alpha, is hidden between 1110 and 1710, and is visible again from 2000 to
        // 2270.
        alphaPropertyAnimator.setTimes(new float[]{0, 110, 1030, 1110, 1710, 2000, 2270, 2550, 3000});
        alphaPropertyAnimator.setValues(new float[]{0.54f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f});

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        // The 0 to 30 pair holds rotation still before it turns to 85 by 230.
        rotatePropertyAnimator.setTimes(new float[]{0, 30, 230, 670, 1710, 2550, 3000});
        rotatePropertyAnimator.setValues(new float[]{0, 0, 85, 190, 190, 550, 550});


        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        scaleXPropertyAnimator.setTimes(new float[]{0});
        scaleXPropertyAnimator.setValues(new float[]{0.5f});
        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        scaleYPropertyAnimator.setTimes(scaleXPropertyAnimator.getTimes());
        scaleYPropertyAnimator.setValues(scaleXPropertyAnimator.getValues());

        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        // X moves out to 503.5 by 230 and back to 374.5 at 1110; from 2000 it rests at 446.5 while
        // Y goes from 551 to 671 by 2550.
        offsetXPropertyAnimator.setTimes(new float[]{0, 30, 230, 350, 830, 950, 1110, 1710, 2000, 2270, 2550});
        offsetXPropertyAnimator.setValues(new float[]{376f, 376f, 503.5f, 467.5f, 467.5f, 510.5f, 374.5f, 374.5f, 446.5f, 446.5f, 446.5f});
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.setTimes(offsetXPropertyAnimator.getTimes());
        offsetYPropertyAnimator.setValues(new float[]{489, 489, 506.5f, 498.5f, 498.5f, 510.5f, 489, 489, 551f, 551, 671f});

        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.setDesignWidth(750);
        logoTransitionSpec.setDesignHeight(1334);
        logoTransitionSpec.setAlphaCurve(alphaPropertyAnimator);
        logoTransitionSpec.setRotationCurve(rotatePropertyAnimator);
        logoTransitionSpec.setScaleXCurve(scaleXPropertyAnimator);
        logoTransitionSpec.setScaleYCurve(scaleYPropertyAnimator);
        logoTransitionSpec.setTranslateXCurve(offsetXPropertyAnimator);
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        return createFrame(bitmap, logoTransitionSpec);
    }

    /**
     * Fourth star: moves left and down, then returns and falls again.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createStarFrame4() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 578)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 578);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CashierResource.DrawableRes.cashier__trans_guide_star);


        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        // Visible until 1030, gone from 1110 to 1350, back by 1670 and hidden again from 2510.
        alphaPropertyAnimator.setTimes(new float[]{0, 110, 1030, 1110, 1350, 1670, 2270, 2510, 3000});
        alphaPropertyAnimator.setValues(new float[]{0, 1, 1, 0, 0, 1, 1, 0, 0});

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        // Rotation climbs straight from 85 at 230 to 190 at 1350 with no hold in between.
        rotatePropertyAnimator.setTimes(new float[]{0, 30, 230, 1350, 2510, 3000});
        rotatePropertyAnimator.setValues(new float[]{0, 0, 85, 190, 550, 550});

        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        scaleXPropertyAnimator.setTimes(new float[]{0});
        scaleXPropertyAnimator.setValues(new float[]{0.5f});
        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        scaleYPropertyAnimator.setTimes(scaleXPropertyAnimator.getTimes());
        scaleYPropertyAnimator.setValues(scaleXPropertyAnimator.getValues());

        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        // X goes to 249.8 by 230 and back to 374.2 at 1110; from 1670 it rests at 290.2 while Y
        // goes from 516 to 671 by 2510.
        offsetXPropertyAnimator.setTimes(new float[]{0, 30, 230, 350, 830, 950, 1110, 1350, 1670, 2030, 2510});
        offsetXPropertyAnimator.setValues(new float[]{376.2f, 376.2f, 249.8f, 286.2f, 286.2f, 243.2f, 374.2f, 374.2f, 290.2f, 290.2f, 290.2f});
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.setTimes(offsetXPropertyAnimator.getTimes());
        offsetYPropertyAnimator.setValues(new float[]{489, 489, 528.2f, 517.2f, 517.2f, 530f, 489, 489, 516f, 516f, 671f});

        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.setDesignWidth(750);
        logoTransitionSpec.setDesignHeight(1334);
        logoTransitionSpec.setAlphaCurve(alphaPropertyAnimator);
        logoTransitionSpec.setRotationCurve(rotatePropertyAnimator);
        logoTransitionSpec.setScaleXCurve(scaleXPropertyAnimator);
        logoTransitionSpec.setScaleYCurve(scaleYPropertyAnimator);
        logoTransitionSpec.setTranslateXCurve(offsetXPropertyAnimator);
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        return createFrame(bitmap, logoTransitionSpec);
    }

    /**
     * Fifth star: moves right and up, returns, then ends lower on the right.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createStarFrame5() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 579)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 579);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CashierResource.DrawableRes.cashier__trans_guide_star);


        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        // Starts at 0.14 alpha, is hidden from 1110 to 1870, visible again 2190 to 2590 and faded
        // out by 2830.
        alphaPropertyAnimator.setTimes(new float[]{0, 110, 1030, 1110, 1870, 2190, 2590, 2830, 3000});
        alphaPropertyAnimator.setValues(new float[]{0.14f, 1f, 1f, 0f, 0f, 1f, 1f, 0f, 0f});

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        rotatePropertyAnimator.setTimes(new float[]{0, 30, 230, 630, 1870, 2830, 3000});
        rotatePropertyAnimator.setValues(new float[]{0, 0, 85, 190, 190, 550, 550});


        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        scaleXPropertyAnimator.setTimes(new float[]{0});
        scaleXPropertyAnimator.setValues(new float[]{0.547f});
        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        scaleYPropertyAnimator.setTimes(scaleXPropertyAnimator.getTimes());
        scaleYPropertyAnimator.setValues(scaleXPropertyAnimator.getValues());

        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        // The twelve times pair with eleven Y values; X rests at 442.5 from 2190 while Y drops
        // from 404 to 669 between 2390 and 2830.
        offsetXPropertyAnimator.setTimes(new float[]{0, 30, 230, 350, 830, 950, 1110, 1870, 2190, 2390, 2830, 3000});
        offsetXPropertyAnimator.setValues(new float[]{374.5f, 374.5f, 491.5f, 479.5f, 479.5f, 513.5f, 374.5f, 374.5f, 442.5f, 442.5f, 442.5f, 442.5f});
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.setTimes(offsetXPropertyAnimator.getTimes());
        offsetYPropertyAnimator.setValues(new float[]{489, 489, 416.2f, 427.2f, 427.2f, 404.2f, 489, 489, 404f, 404f, 669f});

        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.setDesignWidth(750);
        logoTransitionSpec.setDesignHeight(1334);
        logoTransitionSpec.setAlphaCurve(alphaPropertyAnimator);
        logoTransitionSpec.setRotationCurve(rotatePropertyAnimator);
        logoTransitionSpec.setScaleXCurve(scaleXPropertyAnimator);
        logoTransitionSpec.setScaleYCurve(scaleYPropertyAnimator);
        logoTransitionSpec.setTranslateXCurve(offsetXPropertyAnimator);
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        return createFrame(bitmap, logoTransitionSpec);
    }

    /**
     * Sixth star: runs its motion only once, in the first part of the timeline.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createStarFrame6() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 580)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 580);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CashierResource.DrawableRes.cashier__trans_guide_star);


        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        // Hidden from 1110 to the end, unlike stars one to five, which come back.
        alphaPropertyAnimator.setTimes(new float[]{0, 110, 1030, 1110, 3000});
        alphaPropertyAnimator.setValues(new float[]{0.54f, 1f, 1f, 0f, 0f});

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        // Rotation stops at 190 from 830 onward.
        rotatePropertyAnimator.setTimes(new float[]{0, 30, 230, 830, 3000});
        rotatePropertyAnimator.setValues(new float[]{0, 0, 85, 190, 190});

        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        scaleXPropertyAnimator.setTimes(new float[]{0});
        scaleXPropertyAnimator.setValues(new float[]{0.734f});
        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        scaleYPropertyAnimator.setTimes(scaleXPropertyAnimator.getTimes());
        scaleYPropertyAnimator.setValues(scaleXPropertyAnimator.getValues());


        // Rises to Y 341.8 by 230, dips, rises to 328.8 by 950, and rests at (374.5, 489) from
        // 1110.
        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        offsetXPropertyAnimator.setTimes(new float[]{0, 30, 230, 350, 830, 950, 1110, 3000});
        offsetXPropertyAnimator.setValues(new float[]{374.5f, 374.5f, 400.5f, 390.5f, 390.5f, 414.5f, 374.5f, 374.5f});
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.setTimes(offsetXPropertyAnimator.getTimes());
        offsetYPropertyAnimator.setValues(new float[]{489, 489, 341.8f, 369.8f, 369.8f, 328.8f, 489, 489});

        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.setDesignWidth(750);
        logoTransitionSpec.setDesignHeight(1334);
        logoTransitionSpec.setAlphaCurve(alphaPropertyAnimator);
        logoTransitionSpec.setRotationCurve(rotatePropertyAnimator);
        logoTransitionSpec.setScaleXCurve(scaleXPropertyAnimator);
        logoTransitionSpec.setScaleYCurve(scaleYPropertyAnimator);
        logoTransitionSpec.setTranslateXCurve(offsetXPropertyAnimator);
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        return createFrame(bitmap, logoTransitionSpec);
    }

    /**
     * Seventh star: the largest of the stars, also shown only once, moving left and up.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createStarFrame7() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 581)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 581);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CashierResource.DrawableRes.cashier__trans_guide_star);


        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        alphaPropertyAnimator.setTimes(new float[]{0, 110, 1030, 1110, 3000});
        alphaPropertyAnimator.setValues(new float[]{0.54f, 1f, 1f, 0f, 0f});

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        rotatePropertyAnimator.setTimes(new float[]{0, 30, 230, 630, 3000});
        rotatePropertyAnimator.setValues(new float[]{0, 0, 85, 190, 190});


        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        scaleXPropertyAnimator.setTimes(new float[]{0});
        scaleXPropertyAnimator.setValues(new float[]{0.781f});
        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        scaleYPropertyAnimator.setTimes(scaleXPropertyAnimator.getTimes());
        scaleYPropertyAnimator.setValues(scaleXPropertyAnimator.getValues());

        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        offsetXPropertyAnimator.setTimes(new float[]{0, 30, 230, 350, 830, 950, 1110, 3000});
        // The rest X of 374.8 differs slightly from the 374.5 start, so the star ends 0.3 design
        // units right of where it began.
        offsetXPropertyAnimator.setValues(new float[]{374.5f, 374.5f, 267.2f, 286.8f, 286.8f, 249.8f, 374.8f, 374.8f});
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.setTimes(offsetXPropertyAnimator.getTimes());
        offsetYPropertyAnimator.setValues(new float[]{489, 489, 379.8f, 406.8f, 406.8f, 366.8f, 489, 489});

        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.setDesignWidth(750);
        logoTransitionSpec.setDesignHeight(1334);
        logoTransitionSpec.setAlphaCurve(alphaPropertyAnimator);
        logoTransitionSpec.setRotationCurve(rotatePropertyAnimator);
        logoTransitionSpec.setScaleXCurve(scaleXPropertyAnimator);
        logoTransitionSpec.setScaleYCurve(scaleYPropertyAnimator);
        logoTransitionSpec.setTranslateXCurve(offsetXPropertyAnimator);
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        return createFrame(bitmap, logoTransitionSpec);
    }

    /**
     * Card image: stays in place and changes only size and opacity.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createCardFrame() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 582)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 582);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CashierResource.DrawableRes.cashier__trans_guide_card);

        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        alphaPropertyAnimator.setTimes(new float[]{0, 110, 1030, 1110, 3000});
        alphaPropertyAnimator.setValues(new float[]{0.54f, 1f, 1f, 0f, 0f});

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        // Two equal keyframes keep rotation at 0 for the whole run.
        rotatePropertyAnimator.setTimes(new float[]{0, 3000});
        rotatePropertyAnimator.setValues(new float[]{0, 0});

        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        // Scale pops from 0.30 to 1.2 by 190, settles at 1 by 270, swells to 1.30 at 910, then
        // shrinks to 0.14 by 1070, as the alpha curve fades it out between 1030 and 1110.
        scaleXPropertyAnimator.setTimes(new float[]{0, 190, 270, 830, 910, 1070, 3000});
        scaleXPropertyAnimator.setValues(new float[]{0.30f, 1.2f, 1f, 1f, 1.30f, 0.14f, 0.14f});
        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        scaleYPropertyAnimator.setTimes(scaleXPropertyAnimator.getTimes());
        scaleYPropertyAnimator.setValues(scaleXPropertyAnimator.getValues());

        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        // Position is held at (374.5, 492) by matching start and end values.
        offsetXPropertyAnimator.setTimes(new float[]{0, 3000});
        offsetXPropertyAnimator.setValues(new float[]{374.5f, 374.5f});
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.setTimes(offsetXPropertyAnimator.getTimes());
        offsetYPropertyAnimator.setValues(new float[]{492, 492});

        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.setDesignWidth(750);
        logoTransitionSpec.setDesignHeight(1334);
        logoTransitionSpec.setAlphaCurve(alphaPropertyAnimator);
        logoTransitionSpec.setRotationCurve(rotatePropertyAnimator);
        logoTransitionSpec.setScaleXCurve(scaleXPropertyAnimator);
        logoTransitionSpec.setScaleYCurve(scaleYPropertyAnimator);
        logoTransitionSpec.setTranslateXCurve(offsetXPropertyAnimator);
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        return createFrame(bitmap, logoTransitionSpec);
    }

    /**
     * Rocket: appears as the card vanishes, bobs in place and then rises.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createRocketFrame() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 583)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 583);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CashierResource.DrawableRes.cashier__trans_guide_rokect);

        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        // Hidden until 1110, fully shown by 1311, held until 2390, down to 0.26 at 2750 and 0 at
        // 2790; this curve runs to 3200, past the 3000 end of most star curves.
        alphaPropertyAnimator.setTimes(new float[]{0, 1110, 1311, 2390, 2750, 2790, 3200});
        alphaPropertyAnimator.setValues(new float[]{0f, 0f, 1f, 1f, 0.26f, 0f, 0f});

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        rotatePropertyAnimator.setTimes(new float[]{0});
        rotatePropertyAnimator.setValues(new float[]{0});


        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        // Holds at 1.4 until 1210, shrinks to 0.51 by 1430, then grows back to 1 by 1610.
        scaleXPropertyAnimator.setTimes(new float[]{0, 1210, 1430, 1610, 3200});
        scaleXPropertyAnimator.setValues(new float[]{1.4f, 1.4f, 0.51f, 1f, 1f});
        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        scaleYPropertyAnimator.setTimes(scaleXPropertyAnimator.getTimes());
        scaleYPropertyAnimator.setValues(scaleXPropertyAnimator.getValues());

        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        offsetXPropertyAnimator.setTimes(new float[]{0, 1390, 1650, 1910, 2170, 2330, 2590, 2750, 3200});
        offsetXPropertyAnimator.setValues(new float[]{375f, 375f, 375f, 375f, 375f, 375f, 375f, 375f, 375f});
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.setTimes(offsetXPropertyAnimator.getTimes());
        // X stays at 375; Y bounces 475, 508, 468, 508, 468, 528 and then moves up to 258 by 2750.
        offsetYPropertyAnimator.setValues(new float[]{475, 475, 508, 468, 508, 468, 528, 258, 258});

        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.setDesignWidth(750);
        logoTransitionSpec.setDesignHeight(1334);
        logoTransitionSpec.setAlphaCurve(alphaPropertyAnimator);
        logoTransitionSpec.setRotationCurve(rotatePropertyAnimator);
        logoTransitionSpec.setScaleXCurve(scaleXPropertyAnimator);
        logoTransitionSpec.setScaleYCurve(scaleYPropertyAnimator);
        logoTransitionSpec.setTranslateXCurve(offsetXPropertyAnimator);
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        return createFrame(bitmap, logoTransitionSpec);
    }

    /**
     * Flame under the rocket, shown only while the rocket bobs.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createRocketFireFrame() {
        if (redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 584)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 584);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), CashierResource.DrawableRes.cashier__trans_guide_rokectfire);

        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        // The step from 1589 to 1590 switches alpha from 0 to 1 within one time unit, so the flame
        // appears at once; it fades out between 2391 and 2710.
        alphaPropertyAnimator.setTimes(new float[]{0, 1589, 1590, 2391, 2710, 3200});
        alphaPropertyAnimator.setValues(new float[]{0f, 0f, 1f, 1f, 0f, 0f});

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        rotatePropertyAnimator.setTimes(new float[]{0});
        rotatePropertyAnimator.setValues(new float[]{0});

        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        scaleXPropertyAnimator.setTimes(new float[]{0});
        scaleXPropertyAnimator.setValues(new float[]{1f});
        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        scaleYPropertyAnimator.setTimes(scaleXPropertyAnimator.getTimes());
        scaleYPropertyAnimator.setValues(scaleXPropertyAnimator.getValues());

        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        offsetXPropertyAnimator.setTimes(new float[]{0, 1390, 1650, 1910, 2170, 2330, 2590, 2750, 3200});
        offsetXPropertyAnimator.setValues(new float[]{375f, 375f, 375f, 375f, 375f, 375f, 375f, 375f});
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.setTimes(offsetXPropertyAnimator.getTimes());
        // Each Y key is about 100 design units below the rocket's Y at the same time index (577
        // against 475, then 99 lower), so the flame stays under the rocket through the bounce and
        // the climb.
        offsetYPropertyAnimator.setValues(new float[]{577, 577, 607, 567, 607, 567, 627, 357, 357});

        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.setDesignWidth(750);
        logoTransitionSpec.setDesignHeight(1334);
        logoTransitionSpec.setAlphaCurve(alphaPropertyAnimator);
        logoTransitionSpec.setRotationCurve(rotatePropertyAnimator);
        logoTransitionSpec.setScaleXCurve(scaleXPropertyAnimator);
        logoTransitionSpec.setScaleYCurve(scaleYPropertyAnimator);
        logoTransitionSpec.setTranslateXCurve(offsetXPropertyAnimator);
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        return createFrame(bitmap, logoTransitionSpec);
    }

    /**
     * Final layer: the given bitmap, hidden until near the end, then popped in at the centre.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private LogoItem createBitmapFrame(Bitmap bitmap) {
        if (redirect != null && PatchProxy.isSupport(new Object[]{bitmap}, this, redirect, false, 585)) {
            return (LogoItem) PatchProxy.accessDispatch(new Object[]{bitmap}, this, redirect, false, 585);
        }
        TransitionSpec.Keyframes alphaPropertyAnimator = new TransitionSpec.Keyframes();
        // Alpha steps from 0 to 1 between 2670 and 2671, so the bitmap appears at once, as the
        // rocket has faded out.
        alphaPropertyAnimator.setTimes(new float[]{0, 2670, 2671, 3200});
        alphaPropertyAnimator.setValues(new float[]{0f, 0f, 1f, 1f});

        TransitionSpec.Keyframes rotatePropertyAnimator = new TransitionSpec.Keyframes();
        rotatePropertyAnimator.setTimes(new float[]{0});
        rotatePropertyAnimator.setValues(new float[]{0});


        TransitionSpec.Keyframes scaleXPropertyAnimator = new TransitionSpec.Keyframes();
        // Held small at 0.25 while hidden, overshoots to 1.4 by 2870 and settles at 1 by 3030.
        scaleXPropertyAnimator.setTimes(new float[]{0, 2670, 2870, 3030, 3200});
        scaleXPropertyAnimator.setValues(new float[]{0.25f, 0.25f, 1.4f, 1f, 1f});
        TransitionSpec.Keyframes scaleYPropertyAnimator = new TransitionSpec.Keyframes();
        scaleYPropertyAnimator.setTimes(scaleXPropertyAnimator.getTimes());
        scaleYPropertyAnimator.setValues(scaleXPropertyAnimator.getValues());

        TransitionSpec.Keyframes offsetXPropertyAnimator = new TransitionSpec.Keyframes();
        // A single keyframe at (375, 489), the same design point the stars start from.
        offsetXPropertyAnimator.setTimes(new float[]{0});
        offsetXPropertyAnimator.setValues(new float[]{375f});
        TransitionSpec.Keyframes offsetYPropertyAnimator = new TransitionSpec.Keyframes();
        offsetYPropertyAnimator.setTimes(offsetXPropertyAnimator.getTimes());
        offsetYPropertyAnimator.setValues(new float[]{489f});

        TransitionSpec logoTransitionSpec = new TransitionSpec();
        logoTransitionSpec.setDesignWidth(750);
        logoTransitionSpec.setDesignHeight(1334);
        logoTransitionSpec.setAlphaCurve(alphaPropertyAnimator);
        logoTransitionSpec.setRotationCurve(rotatePropertyAnimator);
        logoTransitionSpec.setScaleXCurve(scaleXPropertyAnimator);
        logoTransitionSpec.setScaleYCurve(scaleYPropertyAnimator);
        logoTransitionSpec.setTranslateXCurve(offsetXPropertyAnimator);
        logoTransitionSpec.setTranslateYCurve(offsetYPropertyAnimator);
        // Unlike the other create methods, no resource is decoded here; the item holds whatever
        // bitmap the caller supplied.
        return createFrame(bitmap, logoTransitionSpec);
    }
}
