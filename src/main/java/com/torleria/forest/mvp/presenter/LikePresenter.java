/*
 * Likes either a video or a video comment. Both request methods start the view's loading state and
 * call the matching LikeModel method with the user id and the target id, passing this presenter as
 * listener. Both kinds of like share the single onLikeSuccess callback, so the callback alone does
 * not tell the view which request it answers.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.LikeContract;
import com.torleria.forest.mvp.model.LikeModel;

/**
 * Description : 点赞业务实现类
 */
public class LikePresenter implements LikeContract.Listener, LikeContract.Presenter {

	private LikeContract.View view;
	private LikeContract.Model model;

	public LikePresenter(LikeContract.View view) {
		this.view = view;
		this.model = new LikeModel();
	}

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

	@Override
	public void onLikeSuccess(BaseBean data) {
		view.onLikeSuccess(data);
		view.onEndLoading();
	}

	@Override
	public void onLoadError(String msg) {
		view.onLoadError(msg);
		view.onEndLoading();
	}

	/*************************************************************
	 * 
	 * 以下为业务请求
	 * 
	 *************************************************************/

	@Override
	public void onLikeVideo(String userId, String videoId) {
		view.onStartLoading();
		model.onLikeVideo(this, userId, videoId);
	}

	/**
	 * This follows the same flow as onLikeVideo, but sends a comment id in place of the video id.
	 */
	@Override
	public void onLikeVideoComment(String userId, String videoCommentId) {
		view.onStartLoading();
		model.onLikeVideoComment(this, userId, videoCommentId);
	}

}
