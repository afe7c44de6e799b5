/*
 * Drives the visual feedback of a training screen: onCreateView inflates the layout, looks up its
 * views and builds every frame animation up front, and other code then calls the public action
 * methods one event at a time to play them. Each animation is an AnimationDrawable whose frames
 * come from drawBigImage. Each action method sets its animation as a view's background, rewinds it
 * to the first frame and starts it. ArrowAction shows one of three arrow views and hides the
 * others. Game_Difficulty_Gui_Init looks up the four signal images, so it must run before
 * GameOverMsgAction, which switches them off.
 */
package obdanor.co.kr.sherpa_x;

import android.app.Fragment;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import java.util.Locale;

public class AnimationMode extends Fragment {
    /**
     * These animations are built once by the *_Init methods during onCreateView and reused for
     * every replay. They stay null until then, so no action method may run before the view exists.
     */
    private AnimationDrawable animArrow_bad;
    private AnimationDrawable animArrow_good;
    private AnimationDrawable animArrow_normal;
    private AnimationDrawable animBadMsg;
    private AnimationDrawable animGameOverMsg;
    private AnimationDrawable animGoodMsg;
    private AnimationDrawable animHeart;
    private AnimationDrawable animOopsMsg;
    public AnimationDrawable animArcher = null;
    AssetManager assetManager = null;
    /**
     * Glide target that wraps imgHumanAction; if the loaded drawable is animated, the target
     * starts it once it is set.
     */
    public DrawableImageViewTarget gifImage = null;
    public ImageView imgGoodMsgAction = null;
    public ImageView imgBadMsgAction = null;
    public ImageView imgGameOverAction = null;
    private ImageView imgArrowActionBad = null;
    private ImageView imgArrowActionGood = null;
    private ImageView imgArrowActionNormal = null;
    public ImageView imgArrowActionBG = null;
    public ImageView imgHeartAction = null;
    public ImageView imgHumanAction = null;
    public ImageView imgArcherAction = null;
    /**
     * The four signal views are looked up only in Game_Difficulty_Gui_Init and stay null until
     * that runs.
     */
    public ImageView imgSign1 = null;
    public ImageView imgSign2 = null;
    public ImageView imgSign3 = null;
    public ImageView imgSign4 = null;
    public ProgressBar GoodComp_ProgressBar = null;
    public TextView tvGoodCompressionPer = null;
    public TextView tvGoodCompressionCount = null;
    public TextView tvCount = null;
    public TextView tvHandsOffTime = null;
    private TextView tvDepth = null;
    private TextView tvRate = null;
    private TextView tvRelaxation = null;
    private TextView tvHandLocation = null;
    int TouchCoount = 0;
    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        this.rootView = inflater.inflate(R.layout.fmlayout_training_animation, container, false);
        AnimationMode_Control_Init();
        return this.rootView;
    }

    private void AnimationMode_Control_Init() {
        this.assetManager = getResources().getAssets();
        this.imgHumanAction = (ImageView) this.rootView.findViewById(R.id.imgHumanAction);
        this.gifImage = new DrawableImageViewTarget(this.imgHumanAction);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request is cleared
        // along with the fragment.
        Glide.with(this).load(Integer.valueOf(R.drawable.bear_pose1)).into(this.gifImage);
        this.imgHeartAction = (ImageView) this.rootView.findViewById(R.id.imgHeartAction);
        this.imgGoodMsgAction = (ImageView) this.rootView.findViewById(R.id.imgGoodMsgAction);
        this.imgBadMsgAction = (ImageView) this.rootView.findViewById(R.id.imgBadMsgAction);
        this.imgGameOverAction = (ImageView) this.rootView.findViewById(R.id.imgGameOverAction);
        this.imgArrowActionBad = (ImageView) this.rootView.findViewById(R.id.imgArrowActionBad);
        this.imgArrowActionGood = (ImageView) this.rootView.findViewById(R.id.imgArrowActionGood);
        // 4 is View.INVISIBLE, which hides the view but keeps its layout space. Good and normal
        // arrows start hidden, while the bad arrow keeps its layout visibility until ArrowAction
        // picks one.
        this.imgArrowActionGood.setVisibility(4);
        this.imgArrowActionNormal = (ImageView) this.rootView.findViewById(R.id.imgArrowActionNormal);
        this.imgArrowActionNormal.setVisibility(4);
        this.imgArrowActionBG = (ImageView) this.rootView.findViewById(R.id.imgArrowActionBG);
        this.imgArrowActionBG.setBackgroundResource(R.drawable.cpr_animation_enable);
        ((ImageView) this.rootView.findViewById(R.id.imgSignalBG)).setBackgroundResource(R.drawable.bg_training_right);
        this.tvHandsOffTime = (TextView) this.rootView.findViewById(R.id.tvHandsOffTime);
        // The hands-off timer starts hidden; nothing in this class shows it again.
        this.tvHandsOffTime.setVisibility(4);
        this.tvGoodCompressionCount = (TextView) this.rootView.findViewById(R.id.tvGoodCompressionCount);
        this.tvGoodCompressionPer = (TextView) this.rootView.findViewById(R.id.tvGoodCompressionPer);
        this.tvCount = (TextView) this.rootView.findViewById(R.id.tvCount);
        // Builds every animation before the fragment returns its view, decoding 36 bitmaps
        // synchronously on the calling thread. The order doesn't matter, since each init method
        // fills only its own fields.
        Heart_Action_Init();
        GoodMsg_Action_Init();
        BadMsg_Action_Init();
        OopsMsg_Action_Init();
        GameOverMsg_Action_Init();
        Arrow_Action_Init();
    }

    /**
     * Levels 1 to 3 show progressively more signals and labels. Any other value still looks up the
     * views and switches the four signals off, but leaves every visibility as the layout set it.
     */
    public void Game_Difficulty_Gui_Init(int Game_Difficulty) {
        this.imgSign1 = (ImageView) this.rootView.findViewById(R.id.imgSign1);
        this.imgSign1.setImageResource(R.drawable.signal_off);
        this.imgSign2 = (ImageView) this.rootView.findViewById(R.id.imgSign2);
        this.imgSign2.setImageResource(R.drawable.signal_off);
        this.imgSign3 = (ImageView) this.rootView.findViewById(R.id.imgSign3);
        this.imgSign3.setImageResource(R.drawable.signal_off);
        this.imgSign4 = (ImageView) this.rootView.findViewById(R.id.imgSign4);
        this.imgSign4.setImageResource(R.drawable.signal_off);
        this.tvDepth = (TextView) this.rootView.findViewById(R.id.tvDepth);
        this.tvRate = (TextView) this.rootView.findViewById(R.id.tvRate);
        this.tvRelaxation = (TextView) this.rootView.findViewById(R.id.tvRelaxation);
        this.tvHandLocation = (TextView) this.rootView.findViewById(R.id.tvHandLocation);
        // 0 is View.VISIBLE and 4 is View.INVISIBLE. Level 1 shows two signals with depth and
        // rate. Level 2 adds the third signal and relaxation. Level 3 shows all four signals and
        // hand location.
        if (Game_Difficulty == 1) {
            this.imgSign1.setVisibility(0);
            this.imgSign2.setVisibility(0);
            this.imgSign3.setVisibility(4);
            this.imgSign4.setVisibility(4);
            this.tvDepth.setVisibility(0);
            this.tvRate.setVisibility(0);
            this.tvRelaxation.setVisibility(4);
            this.tvHandLocation.setVisibility(4);
        } else if (Game_Difficulty == 2) {
            this.imgSign1.setVisibility(0);
            this.imgSign2.setVisibility(0);
            this.imgSign3.setVisibility(0);
            this.imgSign4.setVisibility(4);
            this.tvDepth.setVisibility(0);
            this.tvRate.setVisibility(0);
            this.tvRelaxation.setVisibility(0);
            this.tvHandLocation.setVisibility(4);
        } else if (Game_Difficulty == 3) {
            this.imgSign1.setVisibility(0);
            this.imgSign2.setVisibility(0);
            this.imgSign3.setVisibility(0);
            this.imgSign4.setVisibility(0);
            this.tvDepth.setVisibility(0);
            this.tvRate.setVisibility(0);
            this.tvRelaxation.setVisibility(0);
            this.tvHandLocation.setVisibility(0);
        }
    }

    /**
     * Shows the finished count against the count guideLine reports. For example, TotalCompCount 25
     * with getCompCount() 30 sets tvCount to "25 / 30".
     */
    public void SetGameOverAction(int TotalCompCount, GuideLine guideLine) {
        // A fixed locale keeps the number formatting independent of the device's language setting.
        String strCount = String.format(Locale.KOREA, "%d / %d", Integer.valueOf(TotalCompCount), Integer.valueOf(guideLine.getCompCount()));
        this.tvCount.setText(strCount);
    }

    /**
     * Decodes a drawable resource into a BitmapDrawable for use as an animation frame. If decoding
     * or scaling throws, it prints the stack trace and returns null, and callers pass that result
     * straight to addFrame.
     */
    protected BitmapDrawable drawBigImage(int ImageResorce) {
        Drawable drawable = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. For example, a
            // 500x400 frame takes 400,000 bytes rather than 800,000.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            // A sample size of 1 decodes the image at its full size, with no subsampling.
            opt.inSampleSize = 1;
            opt.inPurgeable = true;
            Bitmap bm = BitmapFactory.decodeResource(getResources(), ImageResorce, opt);
            // decodeResource fills outWidth and outHeight with the decoded bitmap's size, so this
            // asks for a bitmap of the same dimensions as bm.
            Bitmap resize = Bitmap.createScaledBitmap(bm, opt.outWidth, opt.outHeight, true);
            drawable = new BitmapDrawable(resize);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (BitmapDrawable) drawable;
    }

    /**
     * Plays good_msg2 through good_msg5, then good_msg1, at 100 ms each (500 ms in all). Being
     * one-shot, it stops and stays on good_msg1.
     */
    private void GoodMsg_Action_Init() {
        BitmapDrawable frMsgGood1 = drawBigImage(R.drawable.good_msg2);
        BitmapDrawable frMsgGood2 = drawBigImage(R.drawable.good_msg3);
        BitmapDrawable frMsgGood3 = drawBigImage(R.drawable.good_msg4);
        BitmapDrawable frMsgGood4 = drawBigImage(R.drawable.good_msg5);
        BitmapDrawable frMsgGood5 = drawBigImage(R.drawable.good_msg1);
        this.animGoodMsg = new AnimationDrawable();
        this.animGoodMsg.setOneShot(true);
        this.animGoodMsg.addFrame(frMsgGood1, 100);
        this.animGoodMsg.addFrame(frMsgGood2, 100);
        this.animGoodMsg.addFrame(frMsgGood3, 100);
        this.animGoodMsg.addFrame(frMsgGood4, 100);
        this.animGoodMsg.addFrame(frMsgGood5, 100);
    }

    /**
     * Same 500 ms one-shot pattern, stopping on bad_msg0 after bad_msg1 through bad_msg4.
     */
    private void BadMsg_Action_Init() {
        BitmapDrawable frMsgBad1 = drawBigImage(R.drawable.bad_msg1);
        BitmapDrawable frMsgBad2 = drawBigImage(R.drawable.bad_msg2);
        BitmapDrawable frMsgBad3 = drawBigImage(R.drawable.bad_msg3);
        BitmapDrawable frMsgBad4 = drawBigImage(R.drawable.bad_msg4);
        BitmapDrawable frMsgBad5 = drawBigImage(R.drawable.bad_msg0);
        this.animBadMsg = new AnimationDrawable();
        this.animBadMsg.setOneShot(true);
        this.animBadMsg.addFrame(frMsgBad1, 100);
        this.animBadMsg.addFrame(frMsgBad2, 100);
        this.animBadMsg.addFrame(frMsgBad3, 100);
        this.animBadMsg.addFrame(frMsgBad4, 100);
        this.animBadMsg.addFrame(frMsgBad5, 100);
    }

    /**
     * setOneShot is not called, so this animation loops: four frames at 300 ms give a 1,200 ms
     * cycle that repeats until the view's background is replaced.
     */
    private void GameOverMsg_Action_Init() {
        BitmapDrawable frMsgGameOver1 = drawBigImage(R.drawable.gameover_msg1);
        BitmapDrawable frMsgGameOver2 = drawBigImage(R.drawable.gameover_msg2);
        BitmapDrawable frMsgGameOver3 = drawBigImage(R.drawable.gameover_msg3);
        BitmapDrawable frMsgGameOver4 = drawBigImage(R.drawable.gameover_msg0);
        this.animGameOverMsg = new AnimationDrawable();
        this.animGameOverMsg.addFrame(frMsgGameOver1, 300);
        this.animGameOverMsg.addFrame(frMsgGameOver2, 300);
        this.animGameOverMsg.addFrame(frMsgGameOver3, 300);
        this.animGameOverMsg.addFrame(frMsgGameOver4, 300);
    }

    /**
     * Ends on bad_msg0, the same last frame as the bad message, and plays in the same view as
     * BadMsgAction.
     */
    private void OopsMsg_Action_Init() {
        BitmapDrawable frMsgOops1 = drawBigImage(R.drawable.oops_msg1);
        BitmapDrawable frMsgOops2 = drawBigImage(R.drawable.oops_msg2);
        BitmapDrawable frMsgOops3 = drawBigImage(R.drawable.oops_msg3);
        BitmapDrawable frMsgOops4 = drawBigImage(R.drawable.oops_msg4);
        BitmapDrawable frMsgOops5 = drawBigImage(R.drawable.bad_msg0);
        this.animOopsMsg = new AnimationDrawable();
        this.animOopsMsg.setOneShot(true);
        this.animOopsMsg.addFrame(frMsgOops1, 100);
        this.animOopsMsg.addFrame(frMsgOops2, 100);
        this.animOopsMsg.addFrame(frMsgOops3, 100);
        this.animOopsMsg.addFrame(frMsgOops4, 100);
        this.animOopsMsg.addFrame(frMsgOops5, 100);
    }

    /**
     * One frame each, so the arrow that ArrowAction shows stays until it picks another. The archer
     * has no frames or view here; it is built so that Compression_Animation_Action can start and
     * stop it.
     */
    private void Arrow_Action_Init() {
        BitmapDrawable frArrowGood = drawBigImage(R.drawable.arrow_good);
        BitmapDrawable frArrowNormal = drawBigImage(R.drawable.arrow_normal);
        BitmapDrawable frArrowBad = drawBigImage(R.drawable.arrow_bad);
        this.animArrow_good = new AnimationDrawable();
        this.animArrow_good.setOneShot(true);
        this.animArrow_good.addFrame(frArrowGood, 100);
        this.animArrow_normal = new AnimationDrawable();
        this.animArrow_normal.setOneShot(true);
        this.animArrow_normal.addFrame(frArrowNormal, 100);
        this.animArrow_bad = new AnimationDrawable();
        this.animArrow_bad.setOneShot(true);
        this.animArrow_bad.addFrame(frArrowBad, 100);
        this.animArcher = new AnimationDrawable();
    }

    /**
     * Fourteen frames at 50 ms make one 700 ms beat. heart_00 is decoded twice, once as the first
     * frame and once as the last, so a one-shot beat comes to rest on the starting image.
     */
    private void Heart_Action_Init() {
        BitmapDrawable frHeart0 = drawBigImage(R.drawable.heart_00);
        BitmapDrawable frHeart1 = drawBigImage(R.drawable.heart_01);
        BitmapDrawable frHeart2 = drawBigImage(R.drawable.heart_02);
        BitmapDrawable frHeart3 = drawBigImage(R.drawable.heart_03);
        BitmapDrawable frHeart4 = drawBigImage(R.drawable.heart_04);
        BitmapDrawable frHeart5 = drawBigImage(R.drawable.heart_05);
        BitmapDrawable frHeart6 = drawBigImage(R.drawable.heart_06);
        BitmapDrawable frHeart7 = drawBigImage(R.drawable.heart_07);
        BitmapDrawable frHeart8 = drawBigImage(R.drawable.heart_08);
        BitmapDrawable frHeart9 = drawBigImage(R.drawable.heart_09);
        BitmapDrawable frHeart10 = drawBigImage(R.drawable.heart_10);
        BitmapDrawable frHeart11 = drawBigImage(R.drawable.heart_11);
        BitmapDrawable frHeart12 = drawBigImage(R.drawable.heart_12);
        BitmapDrawable frHeart13 = drawBigImage(R.drawable.heart_00);
        this.animHeart = new AnimationDrawable();
        this.animHeart.setOneShot(true);
        this.animHeart.addFrame(frHeart0, 50);
        this.animHeart.addFrame(frHeart1, 50);
        this.animHeart.addFrame(frHeart2, 50);
        this.animHeart.addFrame(frHeart3, 50);
        this.animHeart.addFrame(frHeart4, 50);
        this.animHeart.addFrame(frHeart5, 50);
        this.animHeart.addFrame(frHeart6, 50);
        this.animHeart.addFrame(frHeart7, 50);
        this.animHeart.addFrame(frHeart8, 50);
        this.animHeart.addFrame(frHeart9, 50);
        this.animHeart.addFrame(frHeart10, 50);
        this.animHeart.addFrame(frHeart11, 50);
        this.animHeart.addFrame(frHeart12, 50);
        this.animHeart.addFrame(frHeart13, 50);
    }

    /**
     * setVisible(true, true) rewinds the animation to its first frame. Without it, a second call
     * to start on a finished one-shot animation would leave it on the last frame, so this is what
     * lets each call replay the message.
     */
    public void GoodMsgAction() {
        this.imgGoodMsgAction.setBackground(this.animGoodMsg);
        this.animGoodMsg.setVisible(true, true);
        this.animGoodMsg.start();
    }

    /**
     * Sets this view's background to the bad message, replacing any oops animation OopsMsgAction
     * left there.
     */
    public void BadMsgAction() {
        this.imgBadMsgAction.setBackground(this.animBadMsg);
        this.animBadMsg.setVisible(true, true);
        this.animBadMsg.start();
    }

    public void OopsMsgAction() {
        // Shares imgBadMsgAction with BadMsgAction, so whichever of the two ran last owns that
        // view's background.
        this.imgBadMsgAction.setBackground(this.animOopsMsg);
        this.animOopsMsg.setVisible(true, true);
        this.animOopsMsg.start();
    }

    /**
     * Needs Game_Difficulty_Gui_Init to have run, because it dereferences the four signal views.
     * The signals are switched off before the looping message starts.
     */
    public void GameOverMsgAction() {
        this.imgGameOverAction.setBackground(this.animGameOverMsg);
        this.imgSign1.setImageResource(R.drawable.signal_off);
        this.imgSign2.setImageResource(R.drawable.signal_off);
        this.imgSign3.setImageResource(R.drawable.signal_off);
        this.imgSign4.setImageResource(R.drawable.signal_off);
        this.animGameOverMsg.setVisible(true, true);
        this.animGameOverMsg.start();
    }

    /**
     * Each call restarts the 700 ms beat from heart_00, even when the previous beat is still
     * playing.
     */
    public void HeartAction() {
        this.imgHeartAction.setBackground(this.animHeart);
        this.animHeart.setVisible(true, true);
        this.animHeart.start();
    }

    /**
     * 1 picks the good arrow, 2 the normal arrow and 3 the bad arrow. The chosen view becomes
     * visible and the other two invisible. Any other value changes nothing.
     */
    public void ArrowAction(int Action) {
        if (Action == 1) {
            // The background is set only on the view being shown, and each arrow animation has a
            // single frame, so starting it simply displays that image.
            this.imgArrowActionGood.setBackground(this.animArrow_good);
            this.imgArrowActionGood.setVisibility(0);
            this.imgArrowActionNormal.setVisibility(4);
            this.imgArrowActionBad.setVisibility(4);
            this.animArrow_good.setVisible(true, true);
            this.animArrow_good.start();
        } else if (Action == 2) {
            this.imgArrowActionNormal.setBackground(this.animArrow_normal);
            this.imgArrowActionGood.setVisibility(4);
            this.imgArrowActionNormal.setVisibility(0);
            this.imgArrowActionBad.setVisibility(4);
            this.animArrow_normal.setVisible(true, true);
            this.animArrow_normal.start();
        } else if (Action == 3) {
            this.imgArrowActionBad.setBackground(this.animArrow_bad);
            this.imgArrowActionGood.setVisibility(4);
            this.imgArrowActionNormal.setVisibility(4);
            this.imgArrowActionBad.setVisibility(0);
            this.animArrow_bad.setVisible(true, true);
            this.animArrow_bad.start();
        }
    }
}
