/*
 * Robolectric tests for the publish screen. It is opened with sendType and selectType extras.
 * gallery() opens GalleryDialog from the video button and taps one option. through() then builds,
 * in turn, each recorder, picker, joiner or editor activity that the previous one starts, until
 * the publish screen's progress reads complete. The tests publish a recorded video with a place
 * and text and read it back from getMyVideoList. They also cover album pictures, a camera photo
 * handed to the picture joiner, an album video, a joiner built directly with two videos, and the
 * order of submit's refusals.
 */
package com.torleria.forest.view.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.qcloud.ugckit.UGCKitVideoJoin;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.issue.editer.TCVideoEditerActivity;
import com.torleria.forest.view.issue.editer.TcPictureJoinerActivity;
import com.torleria.forest.view.issue.editer.TcVideoJoinerActivity;
import com.torleria.forest.view.issue.video.TcPicturePickerActivity;
import com.torleria.forest.view.issue.video.TcVideoPickerActivity;
import com.torleria.forest.view.issue.video.TcVideoRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishing an image/video post with the media from each gallery source, as the
 * issue dialog opens the screen. The UGCKit stand-in records, joins and edits without an engine:
 * each of its screens hands on a small file at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SendImageActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * selectType decides the category check: with 0, a logged-in submit stops at the category
     * toast, and with 1 it passes on to the place check, as submitNamesWhatIsMissing shows.
     */
    private static SendImageActivity open(String sendType, int selectType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendImageActivity.class)
                .putExtra("sendType", sendType).putExtra("selectType", selectType);
        return Robolectric.buildActivity(SendImageActivity.class, intent).setup().get();
    }

    private static void gallery(SendImageActivity send, int option) {
        send.findViewById(R.id.sendImage_video).performClick();
        // option is a view id inside the dialog. In these tests gallery_photo leads to the
        // recorder, gallery_picture to the picture picker, gallery_video to the video picker, and
        // gallery_tickPhoto to a camera intent.
        AppRun.dialog(send, "GalleryDialog").findViewById(option).performClick();
    }

    /** Builds each screen the one before starts, in turn; waits for each start. */
    private static Activity through(Activity from, Class<?>... screens) {
        // For each class in order, the loop waits until the current activity has started
        // something, then builds that activity as the given class. The last one built is returned,
        // or the input when no classes are given.
        for (Class<?> screen : screens) {
            Activity before = from;
            // peek leaves the started intent in place for AppRun.next to consume. The copy in
            // before exists because the lambda can capture only an effectively final variable, and
            // from is reassigned.
            AppRun.waitFor(() -> shadowOf(before).peekNextStartedActivity() != null);
            // asSubclass throws ClassCastException for a class that is not an Activity.
            from = AppRun.next(before, screen.asSubclass(Activity.class));
        }
        return from;
    }

    private static void uploaded(SendImageActivity send) {
        TextView progress = send.findViewById(R.id.sendImage_progress);
        // The text is compared as a CharSequence, without converting it to a String each time the
        // condition is polled.
        AppRun.waitFor(() -> "上传完成".contentEquals(progress.getText()));
    }

    private static void submit(SendImageActivity send, String says) {
        send.findViewById(R.id.sendImage_submit).performClick();
        assertEquals(says, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordedVideoIsPublished() {
        String uid = app.login("13800000701");
        SendImageActivity send = open("video", 1);
        gallery(send, R.id.gallery_photo);
        // After the editor screen, upload progress appears on the publish screen itself, which is
        // why uploaded() reads from send.
        through(send, TcVideoRecordActivity.class, TCVideoEditerActivity.class);
        uploaded(send);
        // Tapping the location group and then AppRun.place fills in the place that the submit's
        // place check requires.
        send.findViewById(R.id.sendImage_local_group).performClick();
        AppRun.place(send);
        ((EditText) send.findViewById(R.id.sendImage_content)).setText("新到一批红枫");
        send.findViewById(R.id.sendImage_submit).performClick();
        AppRun.waitFor(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        JsonObject post = app.post("/api/getMyVideoList", "{uid:'" + uid + "',nowPage:1}").getAsJsonArray("dataList").get(0).getAsJsonObject();
        assertEquals("新到一批红枫", post.get("content").getAsString());
        // The title holds the place name, checked separately from the typed content.
        assertEquals("苗木物流园", post.get("title").getAsString());
        // A published video carries both the .mp4 file and a .jpg image.
        assertEquals(true, post.get("video").getAsString().endsWith(".mp4") && post.get("image").getAsString().endsWith(".jpg"));
    }

    @Test
    public void albumPicturesAreJoinedEditedAndUploaded() {
        app.login("13800000702");
        SendImageActivity send = open("image", 1);
        gallery(send, R.id.gallery_picture);
        // The joiner returned here is kept so the second walk can start from it and the test can
        // check it afterwards.
        Activity joiner = through(send, TcPicturePickerActivity.class, TcPictureJoinerActivity.class);
        through(joiner, TCVideoEditerActivity.class);
        uploaded(send);
        // Once the edited result is uploaded, the picture joiner is finishing.
        assertEquals(true, joiner.isFinishing());
    }

    @Test
    public void photoTakenIsJoinedIntoVideo() {
        app.login("13800000703");
        // Camera and storage permissions are granted before the option is tapped, so no permission
        // prompt stands between the tap and the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SendImageActivity send = open("image", 1);
        gallery(send, R.id.gallery_tickPhoto);
        // The camera is started for a result, so the test polls the result queue rather than plain
        // starts.
        AppRun.waitFor(() -> shadowOf(send).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(send).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // Feeding RESULT_OK with no data back to the publish screen leads it to start the picture
        // joiner with a list of one picture.
        shadowOf(send).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TcPictureJoinerActivity joiner = AppRun.next(send, TcPictureJoinerActivity.class);
        assertEquals(1, joiner.getIntent().getStringArrayListExtra("pic_list").size());
    }

    @Test
    public void albumVideoIsEditedAndUploaded() {
        app.login("13800000704");
        SendImageActivity send = open("video", 1);
        gallery(send, R.id.gallery_video);
        through(send, TcVideoPickerActivity.class, TCVideoEditerActivity.class);
        uploaded(send);
    }

    @Test
    public void severalAlbumVideosAreJoinedOnScreen() {
        // Two file infos go into a mutable ArrayList, passed as one Serializable extra under
        // "multi_video".
        ArrayList<TCVideoFileInfo> videos = new ArrayList<>(List.of(new TCVideoFileInfo("a.mp4"), new TCVideoFileInfo("b.mp4")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TcVideoJoinerActivity.class).putExtra("multi_video", videos);
        TcVideoJoinerActivity joiner = Robolectric.buildActivity(TcVideoJoinerActivity.class, intent).setup().get();
        // The joiner's content view holds the join widget as its first child, showing that the
        // screen sets up without a picker before it.
        assertTrue(((ViewGroup) joiner.findViewById(android.R.id.content)).getChildAt(0) instanceof UGCKitVideoJoin);
        through(joiner, TCVideoEditerActivity.class);
    }

    @Test
    public void submitNamesWhatIsMissing() {
        SendImageActivity send = open("video", 0);
        send.findViewById(R.id.sendImage_check).performClick();
        // The agreement box starts checked, so the first click unchecks it and the submit names
        // the agreement first. The second click rechecks it.
        submit(send, "请阅读并同意发布协议后再发布视频");
        send.findViewById(R.id.sendImage_check).performClick();
        submit(send, "请登录后再发布图片/视频");
        app.login("13800000705");
        // Logging in passes the login check; selectType 0 then leaves the category unset.
        submit(send, "请选择发布图片/视频相关的分类");

        // The screen is reopened with selectType 1 to get past the category check and reach the
        // place, media and content checks in that order.
        send = open("video", 1);
        submit(send, "请选择发布视频的位置");
        send.findViewById(R.id.sendImage_local_group).performClick();
        AppRun.place(send);
        submit(send, "请选择图片/视频");
        gallery(send, R.id.gallery_photo);
        through(send, TcVideoRecordActivity.class, TCVideoEditerActivity.class);
        uploaded(send);
        // Media is uploaded but the content field is empty, which is the last check reached.
        submit(send, "请填写与图片/视频相关的内容");
    }
}
