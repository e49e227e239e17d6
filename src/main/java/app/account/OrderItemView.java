/*
 * Fills an order list row. The arrow slot gets the fixed neoIcon image, the value shows the
 * formatted balance followed by "NEO Coins", and the title gets a sign prefix chosen by order
 * type.
 */
package app.account;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.neo_user.data.OrderData;

public final class OrderItemView extends OrderListAdapter {
    @Override
    public void bindArrow(ImageView view, OrderData data) {
        Bitmap bitmap = DrawableUtil.loadBitmap(getContext(),
                "fenlevo/img/neoIcon");
        view.setImageBitmap(bitmap);
    }

    // 设置订单金额显示
    @Override
    public void bindValue(TextView view, OrderData data) {
        StringBuilder valueBuilder = new StringBuilder();
        valueBuilder.append(NumberFormatUtil.formatCentsString(data.getBalance())).append("NEO Coins");
        view.setText(valueBuilder.toString());
    }

    // 设置订单标题文本
    @Override
    public void bindTitle(TextView view, OrderData data) {
        StringBuilder title = new StringBuilder();
        // 根据订单类型添加前缀符号
        String orderType = data.getType();
        String typeSymbol;
        // Type "1" gets "+ ", types "2" and "4" get "- ", and anything else gets no prefix. A null
        // type makes the string switch throw.
        switch (orderType) {
            case "1":
                typeSymbol = "+ ";
                break;
            case "2":
            case "4":
                typeSymbol = "- ";
                break;
            default:
                typeSymbol = "";
                break;
        }
        title.append(typeSymbol).append(NumberFormatUtil.
                formatCentsString(data.getTitle()));
        view.setText(title.toString());
    }
}
