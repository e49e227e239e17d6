package app.account;

import com.ixsazo.neo_user.data.OrderStateData;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 利用 Gson 的 TypeToken，TypeToken 的构造方法为 protected，
 * 定义子类 OrderStateListToken 来获得 Type
 */
public final class OrderStateListToken extends TypeToken<ArrayList<OrderStateData>> {}
