package cn.evbefen.android.custom.dialog.convertor;

/**
 * Turns an item into the text shown for it in a simple list.
 */
public interface SimpleItemListMapper<T> {

    /**
     * 将item 转换为String
     *
     * @param item item
     * @return item的字符表示
     */
    String map(T item);
}
