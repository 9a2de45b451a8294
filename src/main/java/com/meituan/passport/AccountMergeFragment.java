/*
 * Shows a full-screen account-merge overlay for one user, sends the union request when the user
 * taps update, and plays a chain of view animations that branches on the request outcome. Static
 * show adds the fragment to the activity's decor view and returns a subject that receives the user
 * when the overlay is dismissed. The update tap starts performUnion and the button exit
 * animations. When the close button's exit ends, four staggered point loops start in
 * PointsHandler; they repeat until the request outcome sets hasError, then call showResult.
 * showResult either schedules the window and background exit through DelayedShowHandler or shows a
 * retry link, with hasError and updateSuccess linking the network callbacks to the animation
 * chains.
 */
package com.meituan.passport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * Dismissal hides rootView and signals resultSubject rather than removing the fragment.
 */
public final class AccountMergeFragment extends SupportFragmentLifecycleBase {
    /**
     * Robust patch hook: when it is set and PatchProxy reports support for a method's number, the
     * call goes to the patch instead of the body; while it is null every body below runs as
     * written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /*package*/View window;
    /*package*/View background;
    /*package*/TextView result;
    /*package*/View closeButton;
    /*package*/View updateButton;
    /*package*/AppCompatImageView rocket;
    /*package*/Animation closeButtonExitAnimation;
    /*package*/Animation updateButtonExitAnimation;
    /*package*/Animation rocketFlyAnimation;
    /*package*/Animation windowExitAnimation;
    /*package*/Animation backgroundExitAnimation;
    protected User user;
    /*package*/boolean hasError = false;
    /*package*/boolean updateSuccess = true;
    private Animation resultAnimation;
    private Animation closeButtonAnimation;
    private View rootView;
    private TextView planeText;
    /**
     * Exactly four point views; animatePoints and the finish counter both rely on that count.
     */
    private View[] points;
    private AppCompatImageView windowBackground;
    /**
     * Created with the fragment, so show can return it before the transaction commits; as a
     * PublishSubject it delivers the user only to subscribers attached when finishMerge emits.
     */
    protected rx.subjects.PublishSubject<User> resultSubject = rx.subjects.PublishSubject.create();
    AccountApi accountApi;
    public AccountMergeFragment() {
        // The service comes from the plugin API provider at construction, so PluginManager must be
        // set up before any instance is made.
        accountApi = PluginManager.getInstance().getApiProvider().createService(AccountApi.class);
    }

    /**
     * The user is set directly on the new instance, and the decor view is given R.id.activity_root
     * so the add transaction has a container id. commit is asynchronous, so the views do not exist
     * yet when the subject is returned.
     */
    public static rx.subjects.PublishSubject<User> show(User user, FragmentActivity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{user, activity}, null, changeQuickRedirect, true, 3442)) {
            return (rx.subjects.PublishSubject<User>) PatchProxy.accessDispatch(new Object[]{user, activity}, null, changeQuickRedirect, true, 3442);
        }
        AccountMergeFragment accountMergeFragment = new AccountMergeFragment();
        accountMergeFragment.user = user;
        activity.getWindow().getDecorView().setId(R.id.activity_root);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.activity_root, accountMergeFragment, "accountmergefragment").commit();
        return accountMergeFragment.resultSubject;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3443)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3443);
        } else {
            super.onCreate(savedInstanceState);
            // setRetainInstance is only allowed on fragments that are not nested, so retention,
            // which keeps user and resultSubject across configuration changes, is skipped for
            // child fragments.
            if (getParentFragment() == null) {
                setRetainInstance(true);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3444)) {
            return (View)PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3444);
        } else {
            // rootView is kept for the keyboard's window token and for hiding the whole overlay in
            // finishMerge.
            rootView = inflater.inflate(R.layout.passport_fragment_account_merge, container, false);
            return rootView;
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3445)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 3445);
        } else {
            closeButton = view.findViewById(R.id.passport_am_window_close);
            updateButton = view.findViewById(R.id.passport_am_update_button);
            planeText = (TextView) view.findViewById(R.id.passport_am_window_plane_text);
            window = view.findViewById(R.id.passport_am_window);
            rocket = (AppCompatImageView) view.findViewById(R.id.passport_am_window_rocket);
            background = view.findViewById(R.id.passport_am_background);
            result = (TextView) view.findViewById(R.id.passport_am_result);
            windowBackground = (AppCompatImageView) view.findViewById(R.id.passport_am_window_bg);
            points = new View[]{
                    view.findViewById(R.id.passport_am_point1),
                    view.findViewById(R.id.passport_am_point2),
                    view.findViewById(R.id.passport_am_point3),
                    view.findViewById(R.id.passport_am_point4)
            };
            // Reads user.mobile, so user must already be set, as show does, before the view is
            // created.
            planeText.setText(getResources().getString(R.string.passport_am_plane_text, user.mobile));

            windowBackground.setSupportBackgroundTintList(ColorStateList.valueOf(PassportUtils.getAccentColor(getContext())));
            rocket.setSupportBackgroundTintList(ColorStateList.valueOf(PassportUtils.getAccentColor(getContext())));

            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3446)) {
                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (keyboard != null) {
                    // Hides any open soft keyboard using this view's window token.
                    keyboard.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3446);
            }

            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3452)) {
                // A close tap before any update ends the merge at once and emits the user without
                // a union request.
                closeButton.setOnClickListener(clicked -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{clicked}, this, changeQuickRedirect, false, 3468)) {
                        PatchProxy.accessDispatchVoid(new Object[]{clicked}, this, changeQuickRedirect, false, 3468);
                    } else {
                        finishMerge();
                    }
                });
                updateButton.setOnClickListener(clicked -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{clicked}, this, changeQuickRedirect, false, 3467)) {
                        PatchProxy.accessDispatchVoid(new Object[]{clicked}, this, changeQuickRedirect, false, 3467);
                    } else if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3456)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3456);
                    } else if (user != null && user.token != null) {
                        performUnion(user.token);
                        updateButton.startAnimation(updateButtonExitAnimation);
                        closeButton.startAnimation(closeButtonExitAnimation);
                        rocket.startAnimation(rocketFlyAnimation);
                    }
                });
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3452);
            }

            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3448)) {
                // Each listener wraps one view. Its end callback hides the view before emitting,
                // so subscribers that need the view shown again make it visible themselves.
                ViewAnimationListener updateButtonExitAnimationListener = new ViewAnimationListener(updateButton);
                ViewAnimationListener closeButtonExitAnimationListener = new ViewAnimationListener(closeButton);
                ViewAnimationListener backgroundExitAnimationListener = new ViewAnimationListener(background);
                ViewAnimationListener resultAnimationListener = new ViewAnimationListener(result);
                ViewAnimationListener closeButtonAnimationListener = new ViewAnimationListener(closeButton);

                closeButtonExitAnimationListener.startSubject.subscribe(target -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect, true, 3475)) {
                        PatchProxy.accessDispatchVoid(new Object[]{target}, null, changeQuickRedirect, true, 3475);
                    } else {
                        // Clearing the click listener as the exit starts stops a second tap from
                        // resending the request or closing mid-animation.
                        target.setOnClickListener(null);
                    }
                });
                closeButtonExitAnimationListener.endSubject.subscribe(target -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 3474)) {
                        PatchProxy.accessDispatchVoid(new Object[]{target}, this, changeQuickRedirect, false, 3474);
                    } else {
                        // The points start only after the close button has finished leaving, not
                        // at the tap itself.
                        animatePoints();
                    }
                });
                updateButtonExitAnimationListener.startSubject.subscribe(target -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{target}, null, changeQuickRedirect, true, 3473)) {
                        PatchProxy.accessDispatchVoid(new Object[]{target}, null, changeQuickRedirect, true, 3473);
                    } else {
                        target.setOnClickListener(null);
                    }
                });
                backgroundExitAnimationListener.endSubject.subscribe(target -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 3472)) {
                        PatchProxy.accessDispatchVoid(new Object[]{target}, this, changeQuickRedirect, false, 3472);
                    } else {
                        // The background exit is the last step of the success path and dismisses
                        // the overlay.
                        finishMerge();
                    }
                });
                // the result text stays visible; on success the exit animations follow after a delay
                resultAnimationListener.endSubject.subscribe(target -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 3471)) {
                        PatchProxy.accessDispatchVoid(new Object[]{target}, this, changeQuickRedirect, false, 3471);
                    } else if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 3449)) {
                        PatchProxy.accessDispatchVoid(new Object[]{target}, this, changeQuickRedirect, false, 3449);
                    } else {
                        target.setVisibility(View.VISIBLE);
                        if (updateSuccess) {
                            // 800 ms after the success text animates in, DelayedShowHandler starts
                            // the window and background exit; on failure nothing is scheduled and
                            // the overlay waits for a retry or close tap.
                            new DelayedShowHandler(this).sendEmptyMessageDelayed(0, 800L);
                        }
                    }
                });
                closeButtonAnimationListener.endSubject.subscribe(target -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, 3469)) {
                        PatchProxy.accessDispatchVoid(new Object[]{target}, this, changeQuickRedirect, false, 3469);
                    } else {
                        // On the failure path the close button comes back here; its click listener
                        // was cleared when its exit started, so it is set again.
                        closeButton.setVisibility(View.VISIBLE);
                        closeButton.setOnClickListener(clicked -> {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{clicked}, this, changeQuickRedirect, false, 3470)) {
                                PatchProxy.accessDispatchVoid(new Object[]{clicked}, this, changeQuickRedirect, false, 3470);
                            } else {
                                finishMerge();
                            }
                        });
                    }
                });

                updateButtonExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_update_button_exit);
                closeButtonExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_close_button_exit);
                rocketFlyAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_rocket_fly);
                windowExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_window_exit);
                // Loads the same resource as the close-button exit, as a separate Animation object
                // with its own listener.
                backgroundExitAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_close_button_exit);
                // The result text and the reappearing close button both use the point start
                // animation.
                resultAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_point_start);
                closeButtonAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.passport_am_point_start);

                updateButtonExitAnimation.setAnimationListener(updateButtonExitAnimationListener);
                closeButtonExitAnimation.setAnimationListener(closeButtonExitAnimationListener);
                // A tension of 2 makes the window pull back before it moves away.
                windowExitAnimation.setInterpolator(new AnticipateInterpolator(2));
                // This listener has no subscribers; it only clears the animation and hides the
                // window when the exit ends.
                windowExitAnimation.setAnimationListener(new ViewAnimationListener(window));
                backgroundExitAnimation.setAnimationListener(backgroundExitAnimationListener);
                resultAnimation.setAnimationListener(resultAnimationListener);
                closeButtonAnimation.setAnimationListener(closeButtonAnimationListener);
            } else {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3448);
            }

        }
    }

    @Override
    public final void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3447)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3447);
            return;
        }
        super.onResume();
        // The first point stays visible while its loop runs, since each stage sets it visible
        // again and only the final stage leaves it hidden, so this starts the point loops again
        // when the fragment resumes mid-sequence.
        if(points[0].getVisibility() == View.VISIBLE)
            animatePoints();
    }

    /**
     * Called by PointsHandler after all four points end. On failure the text is the failure string
     * followed by a tappable retry span, and the close button is shown with its own animation; in
     * both cases resultAnimation's end listener then decides whether the exit follows.
     */
    private void showResult() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3455)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3455);
        } else {
            result.setVisibility(View.VISIBLE);
            if (updateSuccess) {
                result.setSelected(true);
                result.setText(R.string.passport_am_update_success);
            } else {
                result.setSelected(false);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The retry text carries both a click span that calls back into this fragment and
                // the failure color over its full length.
                SpannableString retryText = new SpannableString(getString(R.string.passport_am_repart_update));
                retryText.setSpan(new RepartUpdateSpan(this), 0, retryText.length(), 17);
                retryText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                        R.color.passport_am_union_failed)), 0, retryText.length(), 17);
                builder.append(getString(R.string.passport_am_update_failed)).append(retryText);
                // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
                result.setMovementMethod(LinkMovementMethod.getInstance());
                result.setText(builder);
                closeButton.setVisibility(View.VISIBLE);
                // setAnimation attaches rather than starts the animation, so it runs when the
                // button is next drawn; its end listener restores the close click handler.
                closeButton.setAnimation(closeButtonAnimation);
            }
            result.startAnimation(resultAnimation);
        }
    }

    /**
     * Starts the background and window exits together; the background's end listener calls
     * finishMerge.
     */
    private void reAnimateFinal() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3450)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3450);
        } else {
            background.startAnimation(backgroundExitAnimation);
            window.startAnimation(windowExitAnimation);
        }
    }

    /**
     * Posts one message per point on a new handler, delayed by index times 63 ms: 0, 63, 126 and
     * 189 ms. A new handler also brings a fresh finished-point count, so each call waits for its
     * own four ends.
     */
    final void animatePoints() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3451)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3451);
            return;
        }
        PointsHandler pointsHandler = new PointsHandler(this);
        for (int iterator = 0; iterator < 4; iterator++){
            Message message = pointsHandler.obtainMessage(0, points[iterator]);
            pointsHandler.sendMessageDelayed(message, iterator * 63);
        }

    }

    /**
     * Each call hides the root view and emits the user again; nothing here completes the subject.
     */
    final void finishMerge() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3453)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3453);
            return;
        }
        rootView.setVisibility(View.GONE);
        resultSubject.onNext(user);
    }

    /**
     * Gives callers outside the package the same dismissal as the close button.
     */
    public final void close() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3454)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 3454);
            return;
        }
        finishMerge();
    }

    /**
     * Every outcome ends with hasError true, which lets the point loops finish; only an
     * ApiException with code 101178 also sets updateSuccess false. For example, code 101178 leads
     * to the retry text, while another API code, a non-API throwable or a normal result all go
     * through resetUpdateState to the success text.
     */
    final void performUnion(final String token) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token}, this, changeQuickRedirect, false, 3457)) {
            PatchProxy.accessDispatchVoid(new Object[]{token}, this, changeQuickRedirect, false, 3457);
        } else {
            // loadWithPlugins supplies the two extra arguments to unionUser; materialize turns
            // errors into Notification items instead of ending the stream, and share multicasts
            // those items to the branches below.
            rx.Observable<rx.Notification<Result>> api = rx.Observable.just(token).<rx.Notification<Result>>flatMap(unionToken -> {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{unionToken}, this, changeQuickRedirect, false, 3465)) {
                    return (rx.Observable) PatchProxy.accessDispatch(new Object[]{unionToken}, this, changeQuickRedirect, false, 3465);
                }
                return ObservableCombiners.loadWithPlugins((firstParam, secondParam) -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{unionToken, firstParam, secondParam}, this, changeQuickRedirect, false, 3466)) {
                        return (rx.Observable<Result>) PatchProxy.accessDispatch(new Object[]{unionToken, firstParam, secondParam}, this, changeQuickRedirect, false, 3466);
                    }
                    return accountApi.unionUser(unionToken, firstParam, secondParam);
                }).materialize();
            }).share();
            // API errors are split off first so their code can be checked; the map and cast turn
            // each matching Notification back into its ApiException.
            rx.Observable<ApiException> exception = api.filter(notification -> {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, 3464)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, 3464);
                }
                return notification.isOnError() && notification.getThrowable() instanceof ApiException;
            }).map(notification -> notification.getThrowable()).cast(ApiException.class);
            // Any throwable that is not an ApiException lands in this branch.
            rx.Observable<Throwable> otherErrors = api.filter(notification -> {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notification}, null, changeQuickRedirect, true, 3463)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{notification}, null, changeQuickRedirect, true, 3463);
                }
                return notification.isOnError() && !(notification.getThrowable() instanceof ApiException);
            }).map(notification -> notification.getThrowable());
            // error code 101178 ends the merge as failed; every other error counts as done
            rx.Observable<ApiException> generalApiErrors = exception.filter(error -> {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, true, 3462)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, true, 3462);
                }
                return 101178 != error.code;
            });
            exception.filter(error -> {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, null, changeQuickRedirect, true, 3461)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{error}, null, changeQuickRedirect, true, 3461);
                }
                return 101178 == error.code;
            }).subscribe(error -> {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 3460)) {
                    PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 3460);
                } else {
                    // Both flags together select the failure branch once the points finish.
                    hasError = true;
                    updateSuccess = false;
                }
            });
            rx.Observable.merge(otherErrors, generalApiErrors).subscribe(error -> {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 3459)) {
                    PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 3459);
                } else {
                    resetUpdateState();
                }
            });
            // Value notifications and the completion notification both pass this filter, so a
            // successful call reaches resetUpdateState at least once.
            api.filter(notification -> !notification.isOnError()).map(notification -> notification.isOnCompleted()).subscribe(unionResult -> {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{unionResult}, this, changeQuickRedirect, false, 3458)) {
                    PatchProxy.accessDispatchVoid(new Object[]{unionResult}, this, changeQuickRedirect, false, 3458);
                } else {
                    resetUpdateState();
                }
            });
        }
    }

    /**
     * Marks the request as finished and successful: hasError true stops the point loops, and
     * updateSuccess true selects the success text and the delayed exit.
     */
    final void resetUpdateState() {
        hasError = true;
        updateSuccess = true;
    }

    /**
     * Runs one point's three-stage animation per message: start, then the middle stage repeated
     * until the fragment's hasError is true, then end. The fragment is held weakly so pending
     * delayed messages do not keep it alive.
     */
    static final class PointsHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Finished-point counter shared by the four point chains posted from one animatePoints
         * call.
         */
        public Integer count = 0;
        WeakReference<AccountMergeFragment> fragmentRef;
        public PointsHandler(AccountMergeFragment accountMergeFragment) {
            fragmentRef = new WeakReference<>(accountMergeFragment);
        }
        @Override
        public final void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 2480)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 2480);
            } else {
                super.handleMessage(msg);
                View view = (View) msg.obj;
                AccountMergeFragment fragment = fragmentRef.get();
                // Skips the message when the fragment has been collected, is no longer visible, or
                // the point view is missing.
                if (fragment == null || !fragment.isVisible() || view == null) return;
                // Animations are loaded per message, so each point has its own objects and
                // listeners and the four chains run independently.
                Animation animation1 = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.passport_am_point_start);
                Animation animation2 = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.passport_am_point_middle);
                Animation animation3 = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.passport_am_point_end);
                ViewAnimationListener pointFinishListener = new ViewAnimationListener(view);
                ViewAnimationListener startListener = new ViewAnimationListener(view);
                ViewAnimationListener midListener = new ViewAnimationListener(view);
                // The first animation's end starts the middle one; the middle one's end either
                // repeats it or starts the last; the last one's end counts the point as finished.
                animation1.setAnimationListener(midListener);
                animation2.setAnimationListener(startListener);
                animation3.setAnimationListener(pointFinishListener);

                midListener.endSubject.subscribe(target -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{animation2, target}, null, changeQuickRedirect, true, 2483)) {
                        PatchProxy.accessDispatchVoid(new Object[]{animation2, target}, null, changeQuickRedirect, true, 2483);
                    } else {
                        target.setVisibility(View.VISIBLE);
                        // The point is made visible again because the end callback has just hidden
                        // it.
                        target.startAnimation(animation2);
                    }
                });
                // the middle animation repeats until the request has finished
                startListener.endSubject.subscribe(target -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, animation3, animation2, target}, null, changeQuickRedirect, true, 2482)) {
                        PatchProxy.accessDispatchVoid(new Object[]{fragment, animation3, animation2, target}, null, changeQuickRedirect, true, 2482);
                    } else {
                        target.setVisibility(View.VISIBLE);
                        // hasError is written by performUnion's subscribers and read each time a
                        // middle stage ends, so a loop stops within one middle-stage cycle of the
                        // outcome.
                        if (fragment.hasError) {
                            target.startAnimation(animation3);
                        } else {
                            target.startAnimation(animation2);
                        }
                    }
                });
                // once all four points have finished, the result is shown
                pointFinishListener.endSubject.subscribe(target -> {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, target}, this, changeQuickRedirect, false, 2481)) {
                        PatchProxy.accessDispatchVoid(new Object[]{fragment, target}, this, changeQuickRedirect, false, 2481);
                    } else {
                        synchronized (count) {
                            // The fourth increment, from whichever point ends last, calls
                            // showResult, and only once per handler since the count keeps rising.
                            count = count + 1;
                            if (count == 4) {
                                fragment.showResult();
                            }
                        }
                    }
                });

                // The chain starts here; the point is shown alongside its first animation and
                // stays shown until its last stage ends.
                view.startAnimation(animation1);
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Carries the success path's delayed exit. The weak reference and the visibility check skip it
     * if the fragment was collected or its root view hidden during the 800 ms wait; finishMerge's
     * GONE makes isVisible false.
     */
    final static class DelayedShowHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DelayedShowHandler(AccountMergeFragment accountMergeFragment) {
            fragmentRef = new WeakReference<>(accountMergeFragment);
        }
        WeakReference<AccountMergeFragment> fragmentRef;
        @Override
        public final void handleMessage(Message message) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 2454)) {
                PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 2454);
                return;
            }
            super.handleMessage(message);
            AccountMergeFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isVisible()) return;
            fragment.reAnimateFinal();
        }
    }


    /**
     * Turns Animation callbacks into start and end subjects for one view. The end callback clears
     * the animation and hides the view before emitting, so the view stays hidden unless a
     * subscriber shows it; repeats are ignored.
     */
    static final class ViewAnimationListener implements Animation.AnimationListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        protected View view;
        rx.subjects.PublishSubject<View> endSubject = rx.subjects.PublishSubject.create();
        rx.subjects.PublishSubject<View> startSubject = rx.subjects.PublishSubject.create();

        public ViewAnimationListener(View view) {
            this.view = view;
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 2297)) {
                PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 2297);
            } else {
                startSubject.onNext(view);
            }
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 2298)) {
                PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 2298);
            } else {
                view.clearAnimation();
                view.setVisibility(View.GONE);
                endSubject.onNext(view);
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }

}
