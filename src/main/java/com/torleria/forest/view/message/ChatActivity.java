/*
 * Shows a chat screen for the ChatInfo passed in the intent extra "chatInfo", but only for a user
 * with a stored uid and user signature. Without both, onCreate clears the local session through
 * initLogout and redirects to LoginActivity. With them, it makes sure the IM SDK is logged in: it
 * calls initLogin when the login status is not TIM_STATUS_LOGINED, and initChatData runs only
 * after that login succeeds or was already in place. The chatLayout field is set in initChatData
 * and released in onDestroy. Camera and microphone access is asked for through a dialog, and
 * eventMessageOk requests them when a "request_permission" event arrives.
 */
package com.torleria.forest.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.base.BaseActivity;
import com.torleria.forest.common.SearchKeywordManager;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.DialogFragmentUtils;
import com.torleria.forest.helper.KeyBoardListener;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.event.EventBusHelper;
import com.torleria.forest.helper.event.EventMessage;
import com.torleria.forest.view.login.LoginActivity;
import com.torleria.forest.view.nearby.UserHomeActivity;
import com.torleria.forest.widget.TitleView;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatActivity extends BaseActivity {

    private ChatLayout chatLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        String uid = UserInfoManager.getUid();
        String userSign = UserInfoManager.getUserSign();
        // The uid and user signature are the credentials later passed to TUIKit.login, so chat is
        // pointless if either is missing.
        if (StringHelper.isEmpty(uid) || StringHelper.isEmpty(userSign)) {
            // Runs before the redirect so stale user data, search keywords and the IM session
            // don't survive into the next login.
            initLogout();
            showToast("请先登录App后再联系沟通");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // Skips a second IM login when the SDK already reports a logged-in state and goes
            // straight to building the chat UI.
            if(TIMManager.getInstance().getLoginStatus() != TIMManager.TIM_STATUS_LOGINED) {
                initLogin();
            } else {
                initChatData();
            }
        }
    }

    /**
     * IM 登录
     */
    private void initLogin() {
        String uid = UserInfoManager.getUid();
        String userSign = UserInfoManager.getUserSign();
        // The SDK is set up before logging in, since a successful logout in initLogout releases it
        // with TUIKit.unInit().
        MyApplication.initTxImSdk();
        TUIKit.login(uid, userSign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                initChatData();
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Without the IM login the chat can't load: say so and close, to be opened again.
                showToast("聊天登录失败，请稍后重试");
                finish();
            }
        });
    }

    /**
     * IM 登出
     */
    private void initLogout() {
        // The logout is asynchronous, so the local clearing below runs at once and does not wait
        // for its result; logout errors are ignored.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                //当退出IM账号成功之后，需要调用TUIKit.unInit()进行资源的释放。
                TUIKit.unInit();
            }
            @Override
            public void onError(String module, int errCode, String errMsg) { }
        });
        UserInfoManager.clearUserInfo();
        UserInfoManager.clearUserInfoDetail();
        SearchKeywordManager.clearSearchKeywords();
        // Tells EventBus subscribers elsewhere in the app that the user has been logged out.
        EventBusHelper.getInstance().postOk("app_logout");
    }

    /**
     * 加载聊天界面
     */
    private void initChatData() {
        // If the extra is missing, no chat view is configured and chatLayout stays null, but the
        // keyboard listener at the end is still set up.
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo != null) {
            initCheckPremission();
            chatLayout = findViewById(R.id.chatLayout);
            TitleView chatLayoutTitleView = findViewById(R.id.chatLayoutTitleView);
            String chatName = chatInfo.getChatName();
            // Long names are cut to 9 characters plus "..."; for example a 12-character name
            // becomes its first 9 characters followed by "...", while a 9-character name is shown
            // unchanged.
            if (StringHelper.isNotEmpty(chatName) && chatName.length() >= 10) {
                chatName = chatName.substring(0, 9) + "...";
            }
            chatLayoutTitleView.setTitleContent(chatName);
            // Both the activity's TitleView menu and the chat title bar's right group open
            // ReportActivity, and the right group shows the text "举报" with its icon hidden.
            chatLayoutTitleView.setOnMenuClickListener(() -> startActivity(new Intent(this, ReportActivity.class)));
            // 初始化聊天界面
            chatLayout.initDefault();
            // 传入 ChatInfo 禀呈数据
            chatLayout.setChatInfo(chatInfo);
            //获取 TitleBar 并设置标题和事件监听
            TitleBarLayout titleBar = chatLayout.getTitleBar();
            LinearLayout rightGroup = titleBar.getRightGroup();
            TextView rightTitle = titleBar.getRightTitle();
            ImageView rightIcon = titleBar.getRightIcon();
            rightTitle.setText("举报");
            rightIcon.setVisibility(View.GONE);
            chatLayout.getInputLayout().show();
            rightGroup.setOnClickListener(v -> {
                startActivity(new Intent(this, ReportActivity.class));
            });

            //定义消息气泡区域点击事件
            MessageLayout messageLayout = chatLayout.getMessageLayout();
            messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
                //长按消息弹出操作菜单
                @Override
                public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                    messageLayout.showItemPopMenu(position, messageInfo, view);
                }
                //头像点击事件
                @Override
                public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                    String sender = messageInfo.getTimMessage().getSender();
                    // Tapping your own avatar, or one with no sender id, does nothing; any other
                    // avatar opens UserHomeActivity with the sender passed as "memberId".
                    if (!StringHelper.isEmpty(sender) && !sender.equals(UserInfoManager.getUid())) {
                        Intent intent = new Intent(ChatActivity.this, UserHomeActivity.class);
                        intent.putExtra("memberId", sender);
                        startActivity(intent);
                    }
                }
            });
        }
        KeyBoardListener.getInstance(this).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // chatLayout is null when the user was redirected to login, the IM login failed or no
        // ChatInfo was passed, so exitChat is only called on a chat that was set up.
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
    }

    private void initCheckPremission() {
        // The dialog appears only when camera and record-audio permissions are not both already
        // granted.
        if (!XXPermissions.isGranted(this, Permission.CAMERA, Permission.RECORD_AUDIO)) {
            DialogFragmentUtils.showDialog(ChatActivity.this,
                null, "ChatPermissionDialog", new ChatPermissionDialog(),false);
        }
    }

    /**
     * EventBus消息处理之消息正确
     * @param eventMessage 消息
     */
    @Override
    public void eventMessageOk(EventMessage eventMessage) {
        switch (eventMessage.getEventType()) {
            case "request_permission":
                // The permission result is ignored, because the chat already works without these
                // permissions.
                XXPermissions.with(this).permission(Permission.CAMERA,Permission.RECORD_AUDIO).request((permissions,all) -> {});
                break;
        }
    }

}
