/*
 * Full-screen splash screen that starts three 2000 ms animations together: the shadow fades out,
 * the image fades in and the text image slides down. When the slide ends,
 * LaunchHomeAnimationListener schedules HomeLaunchTask 200 ms later, which starts the home page
 * from this activity and finishes it.
 */
package com.sankuai.topstar.app;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.activity.TopStarBaseActivity;
import com.sankuai.topstar.R;

public class SplashActivity extends TopStarBaseActivity {

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13206)) {
     PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13206);
     } else {
    super.onCreate(savedInstanceState);
    // Both window settings come before setContentView, as requestWindowFeature has to be called
    // before content is added.
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN
    );
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.hotel_topstar_activity_splash);

    final ImageView image = (ImageView) findViewById(R.id.image);
    final View imageShadow = (View) findViewById(R.id.image_shadow);
    final ImageView imageText = (ImageView) findViewById(R.id.image_text);

    // Shadow goes from opaque to transparent while the image below fades in over the same time;
    // fillAfter keeps each end state instead of snapping back.
    AlphaAnimation shadowAnimation = new AlphaAnimation(1.0f, 0.0f);
    shadowAnimation.setDuration(2000);
    shadowAnimation.setFillAfter(true);
    imageShadow.startAnimation(shadowAnimation);

    AlphaAnimation imageAnimation = new AlphaAnimation(0.0f, 1.0f);
    imageAnimation.setDuration(2000);
    imageAnimation.setFillAfter(true);
    image.startAnimation(imageAnimation);

    // Only this slide carries the listener, so the home launch follows its end; with equal 2000 ms
    // durations all three finish together.
    TranslateAnimation imageShadowText = new TranslateAnimation(0.0f,
        0.0f, DeviceInfo.toPx(200), DeviceInfo.toPx(400));
    imageShadowText.setDuration(2000);
    imageShadowText.setFillAfter(true);
    imageShadowText.setAnimationListener(new LaunchHomeAnimationListener(this));
    imageText.startAnimation(imageShadowText);
        }
  }

  public static final class LaunchHomeAnimationListener implements Animation.AnimationListener {

      public static ChangeQuickRedirect changeQuickRedirect;
      final SplashActivity activity;

      LaunchHomeAnimationListener(SplashActivity activity) {
          super();
          this.activity = activity;
      }
      @Override
      public final void onAnimationStart(Animation animation) {
      }

      @Override
      public final void onAnimationEnd(Animation animation) {
          if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 13113)) {
              PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 13113);
          } else {
              // The Handler uses the looper of the thread calling onAnimationEnd; the home page
              // opens about 2200 ms after the animations start.
              new Handler().postDelayed(HomeLaunchTask.create(this),200);
          }
      }

      @Override
      public final void onAnimationRepeat(Animation animation) {
      }
  }
}
