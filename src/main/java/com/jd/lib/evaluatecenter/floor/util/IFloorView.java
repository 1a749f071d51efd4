/*
 * A view fills itself from one floor's data of type T.
 */
package com.jd.lib.evaluatecenter.floor.util;

/**
 * 楼层视图：绑定一个楼层的数据
 */
public interface IFloorView<T> {

    void bindData(T floorModel);
}
