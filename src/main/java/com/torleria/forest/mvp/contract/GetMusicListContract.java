/*
 * Defines MVP interfaces for a music list request that takes no token or paging value; the Model
 * receives only the Listener that gets the MusicInfo result.
 */
package com.torleria.forest.mvp.contract;

import com.torleria.forest.bean.MusicInfo;
import com.torleria.forest.mvp.base.BaseListener;
import com.torleria.forest.mvp.base.BaseView;

public interface GetMusicListContract {
    interface Model {
        void onGetMusicList(Listener listener);
    }

    interface View extends BaseView {
        void onGetMusicListSuccess(MusicInfo info);

    }

    interface Presenter {
        void onGetMusicList();
    }

    interface Listener  extends BaseListener{
        void onGetMusicListSuccess(MusicInfo info);

    }
}
