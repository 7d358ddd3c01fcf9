/*
 * Checked exception carrying the message of a failed fetch or XML parse.
 */
package com.mirito.szrb.xml;

public class XmlParseException extends Exception {
    public XmlParseException(){}
    public XmlParseException(String details){
       super(details);
    }
    
}
