package com.velvania.shopper.model;

/**
 * Common parent of the replies that repositories publish. It holds no state of its own, so Gson
 * reads only the fields of the subclass.
 */
public class BaseRepositoryStates {
}
