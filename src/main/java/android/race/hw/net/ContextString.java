/*
 * Mutable text holder; Protocols.getValue cuts each element it reads out of it.
 */
package android.race.hw.net;

/**
 * 修改返回结果
 *
 */
public class ContextString {

    public String	text ;
    
    public ContextString(String text){
        
        this.text = text ;
        
    }
}
