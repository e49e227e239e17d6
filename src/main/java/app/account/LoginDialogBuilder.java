/*
 * Builds the login dialog in code from a RelativeLayout. It holds email and password fields, a
 * login button, a remember-password checkbox with a label, a password visibility toggle, a hidden
 * verification-code field and image, and an account dropdown button. show must run first, because
 * it sets the context and every view field that onDismiss, saveAccountInfo and setCodeLayout later
 * read. Most click listeners are built with this instance, so they share its fields, and the
 * instance also acts as the popup dismiss listener. setCodeLayout reveals the code row and pushes
 * later rows down, and saveAccountInfo persists the user id, plus the password only while
 * remembering is on.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.SaveUserInfo;
import com.ixsazo.neo_ui.widget.NeoEditText;

import java.util.ArrayList;

/**
 * File description:
 * 弹出登录框
 */

public final class LoginDialogBuilder implements AccountListAdapter.OnItemClickListener, AccountListAdapter.OnDelBtnClickListener, PopupWindow.OnDismissListener {
    /**
     * Saved account ids that show reads from SaveUserInfo; the first entry, when there is one,
     * prefills the email field.
     */
    public ArrayList<String> userlist;
    /**
     * Password visibility flag; show resets it to false to match the masked password field it sets
     * up.
     */
    public boolean isOpen = false;
    /**
     * Read by saveAccountInfo to choose between storing the password and storing an empty string;
     * show resets it to true every time the dialog is built.
     */
    public boolean isRemember = true;
    public TextView btnRemember;
    public TextView textRemember;
    /**
     * saveAccountInfo reads these credentials, but show does not set them, so they must be
     * assigned before that call.
     */
    public String userId;
    public String password;
    public Button btnLogin;
    public NeoEditText emailText;
    public NeoEditText pwdText;
    public NeoEditText setCode;
    public ImageView codeImage;
    /**
     * The activity from the most recent show call; onDismiss and saveAccountInfo use it, so both
     * need show to have run first.
     */
    public Activity mContext;
    public LayoutInflater mInflater;
    public TextView accountChoiceBtn;
    public PopupWindow popupWindow;

    /**
     * Created on the first getInstance call and handed back on every later call, so each show
     * replaces the view fields of this one object.
     */
    public static LoginDialogBuilder instance;
    public static LoginDialogBuilder getInstance(){
        if(instance == null){
            instance = new LoginDialogBuilder();
        }
        return instance;
    }

    /**
     * Runs when the account popup closes and puts the plain dropdown icon back on
     * accountChoiceBtn; it needs show to have set mContext and accountChoiceBtn.
     */
    @Override
    public void onDismiss() {
        accountChoiceBtn.setBackground(new BitmapDrawable(mContext.getResources(), ResUtil.getBitmap(mContext, "fenlevo/img/dropdown")));

    }

    /**
     * Builds the whole view tree into a fresh RelativeLayout and installs it as the dialog content
     * only at the end. Once the method returns, every view field set here belongs to the dialog
     * being shown, and isRemember and isOpen are back to their defaults.
     */
    public final void show(Activity mContext, Dialog dialog) {

        this.mContext = mContext;

        RelativeLayout parentLayout = new RelativeLayout(this.mContext);
        RelativeLayout.LayoutParams emailViewParms;
        RelativeLayout.LayoutParams passwordViewParms;
        RelativeLayout.LayoutParams btnLoginParms;
        RelativeLayout.LayoutParams btnRememberParms;
        RelativeLayout.LayoutParams viewRememberParms;
        RelativeLayout.LayoutParams btnCheckPwdParms;
        RelativeLayout.LayoutParams codeParm;
        RelativeLayout.LayoutParams codeImageParms;

        RelativeLayout.LayoutParams mRoot = LayoutUtil.createBackgroundParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT,0, 20, parentLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The root is a 300 by 340 box in scaled pixels, centred in the dialog. The child rows
        // below run from top 67 down to 227, or down to 262 once the code row is shown, so all of
        // them fit inside that height.
        mRoot.height = ScreenScaler.toScaledPx(340);
        mRoot.width = ScreenScaler.toScaledPx(300);
        mRoot.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        mRoot.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mRoot.addRule(RelativeLayout.END_OF, RelativeLayout.TRUE);

        int orientation = this.mContext.getResources().getConfiguration().orientation;
        // Converts the screen height from pixels to dp, for example 1920 px at density 3.0 gives
        // 640. That value less 30, here 610, is passed as the height to buildLoginDialogForStyle
        // together with the scaled 300 width.
        DisplayMetrics dm=this.mContext.getResources().getDisplayMetrics();
        float height=dm.heightPixels;
        float wHeight=height/dm.density;
        NeoLog.i("dpHeight:" + wHeight);
        LoginDialog.buildLoginDialogForStyle(this.mContext,((int) wHeight)-30, ScreenScaler.toScaledPx(300),parentLayout,dialog,1);

        emailViewParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        emailViewParms.height = ScreenScaler.toScaledPx(37);
        emailViewParms.width = ScreenScaler.toScaledPx(260);
        emailViewParms.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The email field is 260 by 37, centred, at top 67, so it spans 67 to 104. The dropdown
        // button placed later at top 71 with height 20 falls inside that row.
        emailViewParms.topMargin = ScreenScaler.toScaledPx(67f);

        emailText = new NeoEditText(this.mContext);
        // 20 dp of right padding keeps typed text clear of the right end, where the dropdown sits.
        int emaildp = (int) DimensionUtils.applyDimension(this.mContext, TypedValue.COMPLEX_UNIT_DIP, 20);
        emailText.setPadding(0,0,emaildp,0);
        emailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12));
        emailText.setTextColor(Color.BLACK);
        HintUtil.setLocalizedHint("Neo_login_email", StringBuilders.newBuilder("  "), emailText);
        emailText.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.mContext,"neo_backgroud_color"), Color.WHITE,0, 10));
        emailText.setOnFocusChangeListener(new FocusNoOpListenerAlt());
        emailText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        emailText.setSingleLine();

        parentLayout.addView(emailText, emailViewParms);

        passwordViewParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        passwordViewParms.height = ScreenScaler.toScaledPx(37);
        passwordViewParms.width = ScreenScaler.toScaledPx(260);
        passwordViewParms.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // The password field spans 113 to 150. The visibility toggle, placed at top 122 with
        // height 15, lies inside this row, and the 40 dp right padding keeps the text away from
        // that end.
        passwordViewParms.topMargin = ScreenScaler.toScaledPx(113);

        pwdText = new NeoEditText(this.mContext);
        int pwddp = (int) DimensionUtils.applyDimension(this.mContext, TypedValue.COMPLEX_UNIT_DIP, 40);
        pwdText.setPadding(0,0,pwddp,0);
        pwdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12));
        pwdText.setTextColor(Color.BLACK);
        HintUtil.setLocalizedHint("Neo_login_password", StringBuilders.newBuilder(""), pwdText);
        pwdText.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.mContext,"neo_backgroud_color"), Color.WHITE,0, 10));
        pwdText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        pwdText.setSingleLine();

        parentLayout.addView(pwdText, passwordViewParms);

        btnLoginParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnLoginParms.height = ScreenScaler.toScaledPx(37);
        btnLoginParms.width = ScreenScaler.toScaledPx(260);
        // The values 20 and 190 go through MarginUtil.applyStartMargin, and its return becomes the
        // top margin. setCodeLayout later swaps these params for new ones built from 225.
        btnLoginParms.topMargin = MarginUtil.applyStartMargin(20, btnLoginParms, 190);
        btnLogin = new Button(this.mContext);
        NeoUtils.setOnTouch(btnLogin);
        btnLogin.setPadding(0, 0, 0, 0);
        btnLogin.setTextColor(Color.WHITE);
        btnLogin.setAllCaps(false);
        btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(14));
        btnLogin.setText(StringBuilders.newBuilder("").append(NeoLanguageData.getInstance().getString("Neo_log_in")).toString());
        btnLogin.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.mContext,"colorMediumSeaGreen"), Color.WHITE,0, 10));
        btnLogin.setOnClickListener(new LoginClickListener(this));
        parentLayout.addView(btnLogin, btnLoginParms);

        // Remembering defaults to on for each build, matching the on_in image set on the checkbox
        // just below.
        isRemember = true;
        btnRememberParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnRememberParms.height = ScreenScaler.toScaledPx(15);
        btnRememberParms.width = ScreenScaler.toScaledPx(15);
        btnRememberParms.topMargin = MarginUtil.applyStartMargin(20, btnRememberParms, 160);
        btnRemember = new TextView(mContext);

        btnRemember.setBackground(new BitmapDrawable(this.mContext.getResources(), ResUtil.getBitmap(mContext,"fenlevo/img/on_in")));
        btnRemember.setOnClickListener(new CheckboxToggleListener(this));
        NeoUtils.setOnTouch(btnRemember);

        // addViewWithParams attaches the checkbox with btnRememberParms and returns new params.
        // These are then set from 40 and 158 and used for the label beside the checkbox.
        viewRememberParms = RelativeLayoutHelper.addViewWithParams(parentLayout, btnRemember, btnRememberParms, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewRememberParms.topMargin = MarginUtil.applyStartMargin(40, viewRememberParms, 158);
        textRemember = new TextView(mContext);
        textRemember.setTextColor(Color.BLACK);
        textRemember.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12));
        LanguageTextHelper.appendLocalizedText("Neo_remeber_password", StringBuilders.newBuilder(""), textRemember);

        // The same pattern repeats: the label is added, and the returned params, 20 by 15 from 250
        // and 122, go to the password visibility toggle.
        btnCheckPwdParms = RelativeLayoutHelper.addViewWithParams(parentLayout, textRemember, viewRememberParms, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnCheckPwdParms.height = ScreenScaler.toScaledPx(15);
        btnCheckPwdParms.width = ScreenScaler.toScaledPx(20);
        btnCheckPwdParms.topMargin = MarginUtil.applyStartMargin(250, btnCheckPwdParms, 122);
        TextView showCode = new TextView(mContext);
        showCode.setBackground(new BitmapDrawable(this.mContext.getResources(), ResUtil.getBitmap(mContext,"fenlevo/img/show_view_off")));
        isOpen = false;
        // The password starts masked, consistent with isOpen being false;
        // ConfirmPasswordToggleListener is given the toggle view and this builder.
        pwdText.setNeoTransformationMethod(PasswordTransformationMethod.getInstance());

        // Forces the password text direction to RTL or LTR, following what ViewUtil.isRtl reports
        // for the field's context.
        if (ViewUtil.isRtl(pwdText.getContext())) {
            pwdText.setTextDirection(View.TEXT_DIRECTION_RTL);
        }else {
            pwdText.setTextDirection(View.TEXT_DIRECTION_LTR);
        }//强制修改方向

        showCode.setBackground(new BitmapDrawable(this.mContext.getResources(), ResUtil.getBitmap(mContext,"fenlevo/img/show_view_off")));
        showCode.setOnClickListener(new ConfirmPasswordToggleListener(this,showCode));

        // Adding the toggle returns the params for the verification-code field, 145 by 37 from 20
        // and 160, which is the same row the remember checkbox starts on.
        btnCheckPwdParms = RelativeLayoutHelper.addViewWithParams(parentLayout, showCode, btnCheckPwdParms, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btnCheckPwdParms.height = ScreenScaler.toScaledPx(37);
        btnCheckPwdParms.width = ScreenScaler.toScaledPx(145);
        btnCheckPwdParms.topMargin = MarginUtil.applyStartMargin(20, btnCheckPwdParms, 160);

        // Takes digits only; the field is added but hidden, and it appears only when setCodeLayout
        // receives a bitmap.
        setCode = new NeoEditText(this.mContext);
        setCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        setCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenScaler.toScaledPx(12));
        setCode.setTextColor(Color.BLACK);
        HintUtil.setLocalizedHint("Neo_verify_code", StringBuilders.newBuilder(""), setCode);
        setCode.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.mContext,"neo_backgroud_color"), Color.WHITE,0, 10));

        parentLayout.addView(setCode, btnCheckPwdParms);
        setCode.setVisibility(View.GONE);

        codeParm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        codeParm.height = ScreenScaler.toScaledPx(37);
        codeParm.width = ScreenScaler.toScaledPx(105);
        codeParm.topMargin = MarginUtil.applyStartMargin(175, codeParm, 160);
        codeImage = new ImageView(this.mContext);
        NeoUtils.setOnTouch(codeImage);
        // The code image sits beside the code field, 105 wide from 175 and 160, and stays hidden
        // until setCodeLayout. Its refresh listener is not given this builder.
        codeImage.setOnClickListener(new RefreshCodeClickListener());
        parentLayout.addView(codeImage, codeParm);
        codeImage.setVisibility(View.GONE);

        // These params place the 20 by 20 account dropdown button at top 71, inside the email row.
        codeImageParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        codeImageParms.height = ScreenScaler.toScaledPx(20);
        codeImageParms.width = ScreenScaler.toScaledPx(20);
        codeImageParms.topMargin = MarginUtil.applyStartMargin(250, codeImageParms, 71);
        accountChoiceBtn = new TextView(mContext);
        accountChoiceBtn.setBackground(new BitmapDrawable(this.mContext.getResources(), ResUtil.getBitmap(mContext,"fenlevo/img/dropdown")));
        accountChoiceBtn.setOnClickListener(new DropdownClickListener3(this));
        parentLayout.addView(accountChoiceBtn, codeImageParms);

        try{
            mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // getAccountInfo is handed an empty list, and its return replaces userlist.
            userlist = new ArrayList<>();
            userlist = SaveUserInfo.getInstance().getAccountInfo(mContext,userlist);
            // When at least one account is saved, the first id fills the email field. If the
            // account map exists, the value stored under that same id fills the password field.
            if(userlist.size() !=0){
                emailText.setText(userlist.get(0));
                if(SaveUserInfo.getInstance().getAccountMap() != null){
                    pwdText.setText("" + SaveUserInfo.getInstance().getAccountMap().get(userlist.get(0)));
                }

            }
        }catch (Exception e){
            // A failure while loading saved accounts is only logged; the dialog is still
            // installed, and the fields keep whatever was set before the failure.
            NeoLog.i("initData","login_neo initData account Exception:", e.getLocalizedMessage());
        }
        // Installing the layout last means the dialog gets the tree only after every child and the
        // prefill are in place.
        dialog.setContentView(parentLayout, mRoot);
    }


    /**
     * Nothing is written unless both userId and password are non-empty. With remembering on, the
     * password is stored; with it off, an empty string is stored in its place. Either way, the
     * user id and the current time in milliseconds are saved.
     */
    public final void saveAccountInfo() {
        NeoLog.s("saveAccountInfo", "saveAccountInfo userId:",userId);

        if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password)) {
            if(isRemember){
                SaveUserInfo.getInstance().setAccountInfo(mContext,userId,password,System.currentTimeMillis());
            }else{
                SaveUserInfo.getInstance().setAccountInfo(mContext,userId,"",System.currentTimeMillis());
            }

        }
    }


    /**
     * A null bitmap only logs an error and leaves the layout as it is. Otherwise the code field
     * and image become visible on the row at 160, and the checkbox and label move down to 201. The
     * login button gets new 260 by 37 params from 225, so it ends at 262, inside the 340-high
     * root. show must have run first.
     */
    public final void setCodeLayout(Bitmap bitmap) {
        NeoLog.s("setCodeLayout", "########### setCodeLayout  verification code!", "");
        if (bitmap != null) {
            codeImage.setImageBitmap(bitmap);
            setCode.setVisibility(View.VISIBLE);
            codeImage.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams remberParms = (RelativeLayout.LayoutParams) btnRemember.getLayoutParams();
            remberParms.topMargin = MarginUtil.applyStartMargin(20, remberParms, 201);
            btnRemember.setLayoutParams(remberParms);
            RelativeLayout.LayoutParams remberViewParms = (RelativeLayout.LayoutParams) textRemember.getLayoutParams();
            remberViewParms.topMargin = MarginUtil.applyStartMargin(40, remberViewParms, 201);
            textRemember.setLayoutParams(remberViewParms);
            RelativeLayout.LayoutParams btnParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btnParms.height = ScreenScaler.toScaledPx(37);
            btnParms.width = ScreenScaler.toScaledPx(260);
            btnParms.topMargin = MarginUtil.applyStartMargin(20, btnParms, 225);
            btnLogin.setLayoutParams(btnParms);
        } else {
            NeoLog.e("setCodeLayout", "Error getting verification code!", "");
        }
    }
}
