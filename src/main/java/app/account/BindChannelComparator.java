/*
 * Sorts BindChannelData items in ascending order of their order index. Integer.compare avoids the
 * overflow that subtracting extreme values could hit.
 */
package app.account;

import com.ixsazo.neo_user.data.BindChannelData;

import java.util.Comparator;

public final class BindChannelComparator implements Comparator {

    @Override
    public final int compare(Object o, Object o1) {
        BindChannelData data = (BindChannelData) o;
        BindChannelData other = (BindChannelData) o1;
        return Integer.compare(data.getOrderIndex(), other.getOrderIndex());
    }
}
