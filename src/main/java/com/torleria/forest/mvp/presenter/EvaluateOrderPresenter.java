/*
 * Submits an order evaluation through EvaluateOrderModel, made of a token, an order id, izpl and
 * pfnr, and hands the reply to the view. The two onEvaluateOrder overloads differ by argument: the
 * BaseBean one is the listener callback that the model calls, and the String one starts the
 * request.
 */
package com.torleria.forest.mvp.presenter;

import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.mvp.contract.EvaluateOrderContract;
import com.torleria.forest.mvp.model.EvaluateOrderModel;

/**
 * @package com.torleria.forest.mvp.presenter
 */
public class EvaluateOrderPresenter implements EvaluateOrderContract.Presenter, EvaluateOrderContract.Listener {

    private EvaluateOrderContract.View view;
    private EvaluateOrderContract.Model model;

    public EvaluateOrderPresenter(EvaluateOrderContract.View view) {
        this.view = view;
        this.model = new EvaluateOrderModel();
    }

    @Override
    public void onEvaluateOrder(BaseBean bean) {
        view.onEvaluateOrder(bean);
        // onEndLoading runs after the bean is delivered and closes the onStartLoading issued in
        // the request overload below.
        view.onEndLoading();
    }

    @Override
    public void onLoadError(String error) {
        view.onLoadError(error);
        view.onEndLoading();
    }

    @Override
    public void onEvaluateOrder(String token, String orderId, String izpl, String pfnr) {
        view.onStartLoading();
        model.onEvaluateOrder(this, token, orderId, izpl, pfnr);
    }

}
