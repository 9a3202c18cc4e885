// Stand-in for the Tencent TUIKit (com.tencent.qcloud.tim.uikit) chat input bar: a text box and a
// send button. Written from this app's callers.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class InputLayout extends LinearLayout {

    /** Gets the typed text when send is pressed. */
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText input;
    private OnSendListener sendListener;
    private boolean audioCall;
    private boolean videoCall;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text.trim()) && sendListener != null) {
                sendListener.onSend(text);
                input.setText("");
            }
        });
        addView(send);
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        input.requestFocus();
    }

    /** Calls need Tencent's call service, which this stand-in has not; the switch is only kept. */
    public void enableAudioCall() {
        audioCall = true;
    }

    public void enableVideoCall() {
        videoCall = true;
    }
}
