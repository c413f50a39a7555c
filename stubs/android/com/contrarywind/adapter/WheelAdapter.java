// Stand-in for contrarywind WheelView's adapter (com.contrarywind.adapter.WheelAdapter): the items of a wheel.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
