/*
 * Sends product fields and a page number to a ProductListModel and relays the reply.
 * getProductList starts the view's loading state and passes the account id, pgid, pgidName, price,
 * content, type, audio and page, with this presenter as listener. The returned ProductListBean or
 * error message goes to the view, and loading ends after that.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.ProductListBean;
import com.torleria.forest.mvp.contract.ProductListContract;
import com.torleria.forest.mvp.model.ProductListModel;

/**
 * Description : 添加/编辑/删除产品业务实现类
 */
public class ProductListPresenter implements ProductListContract.Listener, ProductListContract.Presenter {

	private ProductListContract.View view;
	private ProductListContract.Model model;

	public ProductListPresenter(ProductListContract.View view) {
		this.view = view;
		this.model = new ProductListModel();
	}

	/*************************************************************
	 * 
	 * 以下为监听事件
	 * 
	 *************************************************************/

	@Override
	public void getProductListSuccess(ProductListBean productListBean) {
		view.getProductListSuccess(productListBean);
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
	public void getProductList(String accountId, String pgid, String pgidName, String price, String content,
			String type, String audio, int page) {
		// Every field is a string except page, and all are passed on unchanged in the order they
		// are received.
		view.onStartLoading();
		model.getProductList(this, accountId, pgid, pgidName, price, content, type, audio, page);
	}

}
