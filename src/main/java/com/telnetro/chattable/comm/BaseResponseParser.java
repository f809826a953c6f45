/*
 * Base for this package's parsers that gives attachPagingInfo an empty body, so subclasses
 * implement only parse.
 */
package com.telnetro.chattable.comm;

import com.telnetro.comm.JsonParser;
import com.telnetro.comm.PagingInfo;

abstract class BaseResponseParser<T> implements JsonParser<T> {
    @Override
    public void attachPagingInfo(T t, PagingInfo<T> pagingInfo) {

    }

}
