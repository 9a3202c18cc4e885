/*
 * Lazily loaded fragment that shows a ChatLayout for the ChatInfo stored in its arguments under
 * "chatInfo", with audio and video call buttons enabled on the input bar.
 */
package com.torleria.forest.view.message;

import android.os.Bundle;
import android.view.View;

import com.torleria.forest.R;
import com.torleria.forest.base.BaseLazyFragment;
import com.torleria.forest.helper.KeyBoardListener;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

public class ChatFragment extends BaseLazyFragment {

    private ChatLayout chatLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onActivityCreateds(View view, Bundle savedInstanceState) {
        KeyBoardListener.getInstance(getActivity()).init();
        // Without arguments the layout is left unconfigured and chatLayout stays null; only the
        // keyboard listener is set up.
        if (getArguments() != null) {
            ChatInfo chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
            chatLayout = view.findViewById(R.id.chatLayout);
            // 初始化聊天界面
            chatLayout.initDefault();
            // 传入 ChatInfo 禀呈数据
            chatLayout.setChatInfo(chatInfo);
            // 获取输入框配置并启用语音和视频通话
            InputLayout inputLayout = chatLayout.getInputLayout();
            // Adds the audio and video call entries to the input layout.
            inputLayout.enableAudioCall();
            inputLayout.enableVideoCall();
        }
    }

}
