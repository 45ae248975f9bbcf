/*
 * Contract for turning a response stream into a parsed result object of any type.
 */
package com.velvinex.wgh.parser;

import java.io.InputStream;

public interface IParser {

    public Object parse(InputStream in);

}
