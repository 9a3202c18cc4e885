/*
 * Fetches a page of a user's orders of a given type. onOrderList starts loading on the view and
 * hands the user id, type and page to an OrderListModel, with this presenter as listener. The
 * callbacks pass the OrderList or the message to the view and then end loading.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.OrderList;
import com.torleria.forest.mvp.contract.OrderListContract;
import com.torleria.forest.mvp.model.OrderListModel;

/**
 * Description : 订单-信息列表业务实现类
 */
public class OrderListPresenter implements OrderListContract.Presenter, OrderListContract.Listener {

	private OrderListContract.View view;
	private OrderListContract.Model model;

	public OrderListPresenter(OrderListContract.View view) {
		this.view = view;
		this.model = new OrderListModel();
	}

	@Override
	public void onOrderListSuccess(OrderList orderList) {
		view.onOrderListSuccess(orderList);
		view.onEndLoading();
	}

	@Override
	public void onLoadError(String msg) {
		view.onLoadError(msg);
		view.onEndLoading();
	}

	@Override
	public void onOrderList(String userId, String type, int page) {
		view.onStartLoading();
		model.onOrderList(this, userId, type, page);
	}
}
