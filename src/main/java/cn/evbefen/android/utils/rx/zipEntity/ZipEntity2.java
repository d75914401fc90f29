package cn.evbefen.android.utils.rx.zipEntity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The pair of results Observable.zip combines from two requests.
 */
@Getter
@AllArgsConstructor
public class ZipEntity2<T1, T2> {
    private final T1 t1;
    private final T2 t2;
}
