/*
 * Builds the account-security screen: a header with a background image, a tappable avatar and a
 * safety-score label, above a list of security actions. The fragment-scoped SafetyScoreViewModel
 * supplies both the avatar source, through LiveData, and the score, through a one-shot callback
 * that colours the score labels and makes them clickable. The menu list is assembled once per view
 * creation from UserConfigManager flags, and each row carries its own click callback that opens an
 * activity or starts a server check. A separate "BIND" LiveData key drives red-dot refreshes, and
 * onResume redraws the rows after the user returns.
 */
package app.account;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsazo.neo_user.data.MenuData;
import com.ixsazo.neo_user.data.SecretScoreData;
import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.BindPhoneAct;
import com.ixsazo.neo_user.ui.ChangePasswordAct;
import com.ixsazo.neo_user.ui.DeviceListAct;
import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.OtpBindCallback;
import com.fenlevo.neosdk.callback.UserItemClickCallback;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.util.ArrayList;

public class AccountSecurityFragment extends Fragment {
    public static final int defaultIndex = 0;
    public RecyclerView menuRecycler;
    public MenuAdapter menuAdapter;
    public ArrayList<MenuData> menuItems;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts, views and ids are resolved by name through DrawableUtil at run time rather than
        // through generated resource constants.
        View view = inflater.inflate(DrawableUtil.getLayoutId(getActivity(), "neo_uc_fg_secrt"), container, false);
        ImageView imageView = view.findViewById(DrawableUtil.getViewId(getActivity(), "iv_img_bg"));
        ImageView imageViewHead = view.findViewById(DrawableUtil.getViewId(getActivity(), "iv_head"));
        menuRecycler = view.findViewById(DrawableUtil.getViewId(getActivity(), "rv_account"));
        imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(),
                DrawableUtil.loadBitmap(imageView.getContext(), "fenlevo/img/icon_nav_bg_image")));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView tv_value = view.findViewById(DrawableUtil.getViewId(getActivity(), "tv_value"));
        TextView tv_name = view.findViewById(DrawableUtil.getViewId(getActivity(), "tv_name"));
        // ViewModelProvider(this) scopes the ViewModel to the fragment, and setContext must be
        // called before showSafetyScore below uses it.
        SafetyScoreViewModel viewModel = new ViewModelProvider(this).get(SafetyScoreViewModel.class);
        viewModel.setContext(getActivity());
        view.findViewById(DrawableUtil.getViewId(getActivity(), "iv_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
        // Any change posted under the "BIND" key triggers BindStateObserver; the owner here is the
        // fragment itself, so the observer stays registered across view recreation until the
        // fragment is destroyed.
        LiveDataRegistry.getInstance().getLiveData("BIND").observe(this, new BindStateObserver());
        // This observer is tied to the fragment's view lifecycle, so it is removed when the
        // fragment view is destroyed.
        viewModel.getSafetyScoreDisplay().observe(getViewLifecycleOwner(), new Observer<String>() {
            /**
             * Called when the data is changed.
             * @param s The new data
             */
            @Override
            public void onChanged(String s) {
                // The emitted string is treated as an image source and drawn as a circle into the
                // avatar view.
                ImageLoadUtils.loadCircleImageFromActivity(getActivity(), s,imageViewHead);
            }
        });
        viewModel.showSafetyScore(getActivity(), new ResultCallback4(){

            @Override
            public void callback(Object o) {
                // The result arrives as Object and is cast to String before being parsed as JSON
                // into SecretScoreData through a type token.
                String result = (String) o;
                try {
                    SecretScoreData data = GsonHelper.getInstance().getGson()
                            .fromJson(result, new SecretScoreTypeToken().getType());
                    // Thresholds are checked from the top: a total of 85 takes the first branch,
                    // 75 takes the second, and 45 falls through to the red colour.
                    if (data.getScoreTotal() >= 80) {
                        tv_value.setTextColor(Color.parseColor("#54d93f"));
                        tv_name.setTextColor(Color.parseColor("#54d93f"));
                    } else if (data.getScoreTotal() >= 60) {
                        tv_value.setTextColor(Color.parseColor("#54d93f"));
                        tv_name.setTextColor(Color.parseColor("#54d93f"));
                    } else {
                        tv_value.setTextColor(Color.parseColor("#ff4646"));
                        tv_name.setTextColor(Color.parseColor("#ff4646"));
                    }
                    // Both labels are made visible only after a successful parse; if parsing or
                    // binding throws, the catch below leaves them as the layout defined them.
                    tv_name.setVisibility(View.VISIBLE);
                    tv_value.setVisibility(View.VISIBLE);
                    tv_value.setText(String.valueOf(data.getScoreTotal()));
                    // One listener instance, holding this fragment and the parsed data, is shared
                    // by both score labels so either tap behaves the same.
                    View.OnClickListener onClickListener = new SecretScoreClickListener(AccountSecurityFragment.this, data);
                    tv_value.setOnClickListener(onClickListener);
                    tv_name.setOnClickListener(onClickListener);
                    tv_name.setText(NeoLanguageData.getInstance().getString("NEO_SECRET_VALUE"));
                } catch (Exception e) {
                }
            }
        });

        imageViewHead.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar only opens the drawer when the host is NeoUserCenterMainAct; in any
                // other host the tap does nothing.
                if (getActivity() instanceof NeoUserCenterMainAct) {
                    ((NeoUserCenterMainAct) getActivity()).openDrawer();
                }
            }
        });
        // Rows are appended in a fixed order, each behind its own UserConfigManager flag, so the
        // list may hold anywhere from none to all six entries.
        menuItems = new ArrayList<>();
        // 密码修改
        LoginManager.getInstance().getUserLoginInfo(getActivity());
        if (UserConfigManager.canShowPasswordChange()) {
            // Each MenuData takes a localized title, an icon path, a key string and the callback
            // run when its row is tapped.
            menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_Change_password"), "user_secret/password", "passwordChange", new UserItemClickCallback() {
                @Override
                public void click(View view) {
                    // Before opening a screen, the OTP availability check runs; its callback type
                    // decides the target, with 0 routing to BindEmailAct and any other value to
                    // ChangePasswordAct.
                    VerifyLoginSender.getInstance().verifyGoogleAuthAvailable(getActivity(), new OtpAvailableCallback(new OtpBindCallback() {
                        @Override
                        public void callback(int type) {
                            if (type == 0) {
                                Intent intent = new Intent(getActivity(), BindEmailAct.class);
                                // This branch launches through
                                // UserMenuFactory.startActivitySafely, while the other branch
                                // calls startActivity directly.
                                UserMenuFactory.startActivitySafely(getActivity(), intent);
                            } else {
                                Intent intent = new Intent(getActivity(), ChangePasswordAct.class);
                                startActivity(intent);
                            }
                        }
                    }));
                }
            }));
        }
        //邮箱绑定
        if (UserConfigManager.canShowEmailBind()) {
            menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_BIND_EMail"), "user_secret/email", "emailBind", new UserItemClickCallback() {
                @Override
                public void click(View view) {
                    Intent intent = new Intent(getActivity(), BindEmailAct.class);
                    startActivity(intent);
                }
            }));
        }
        if (UserConfigManager.canShowPhoneBind()) {
            //手机绑定
            menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_BIND_MOBILE"), "user_secret/bind_phone", "phoneBind", new UserItemClickCallback() {
                @Override
                public void click(View view) {
                    Intent intent = new Intent(getActivity(), BindPhoneAct.class);
                    startActivity(intent);
                }
            }));
        }

        //MFA绑定
        if (UserConfigManager.canShowMfa()) {
            menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_OTP_TITLE"), "user_secret/otp_icon", "mfa", new UserItemClickCallback() {
                @Override
                public void click(View view) {
                    // Tapping the MFA row runs the same availability check, but hands the result
                    // to AvailabilityCallback with the current activity.
                    VerifyLoginSender.getInstance().verifyGoogleAuthAvailable(getActivity(), new AvailabilityCallback(getActivity()));
                }
            }));
        }
        if (UserConfigManager.canShowSecureSetting()){
            // 安全设置
            menuItems.add(new MenuData( NeoLanguageData.getInstance().getString("Neo_Account_secure_Setting"), "userIcon-48", "securitySetting", new UserItemClickCallback() {
                @Override
                public void click(View view) {
                    // The secure-setting row starts a server-side check and passes null as its
                    // second argument.
                    SecureSettingRequester.getInstance().checkSecureSetting(getActivity(), null);
                }
            }));

        }

        //登录记录
        if (UserConfigManager.canShowLoginRecord()){
            menuItems.add(new MenuData(NeoLanguageData.getInstance().getString("Neo_UC_LOGIN_HIS"), "user_secret/device", "device",new UserItemClickCallback() {
                @Override
                public void click(View view) {
                    Intent intent = new Intent(getActivity(), DeviceListAct.class);
                    startActivity(intent);
                }
            }));
        }

        // The adapter is filled before it is attached, so the first layout pass already shows
        // every enabled row.
        menuAdapter = new MenuAdapter();
        menuAdapter.addAll(menuItems);
        menuRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new DebouncedItemClickListener<MenuData>() {

        });
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // menuAdapter is only assigned in onCreateView, so the null check covers a resume before
        // any view was created; redrawing lets rows reflect changes made in the activities opened
        // from them.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }
}
