/*
 * Lets callers replace an adapter's item list or append to it.
 */
package com.torveria.bodymgr.adapter;

import java.util.List;

public interface ListBindable<T>
{
    void setItems(List<T> items);
    void addItems(List<T> items);
}
