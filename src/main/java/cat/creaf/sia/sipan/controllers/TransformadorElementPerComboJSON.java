package cat.creaf.sia.sipan.controllers;

import JSON.TransformadorJSON;

import MSIPANBasicObj.ObjecteSIPAN;

import org.json.JSONObject;

public class TransformadorElementPerComboJSON implements TransformadorJSON
{
    /**
     * The default limit is large enough that the text is practically never cut.
     */
    private int maxNumChars = 999999;
    
    public JSONObject transformar( Object obj ) 
    {
        // PRE --> Només es transformaran objectes de tipus ObjecteSIPAN
        
        if( obj != null && obj instanceof ObjecteSIPAN )
        {   
            JSONObject objecte = new JSONObject();
            
            ObjecteSIPAN objSIPAN = (ObjecteSIPAN) obj;
            
            // Json title -> toString de l'objecte
        
            String text = objSIPAN.toString();
        
            // title always keeps the full text. Only text is shortened.
            objecte.put("title",text);
            
            // Json text -> toString de l'objecte, tallat si és molt llarg
            
            if( text.length() > maxNumChars ) text = text.substring( 0, maxNumChars - 3 ) + "...";
            
            // The result is at most maxNumChars long: with a limit of 10, a 15-character string
            // becomes 7 characters plus "...".
            objecte.put("text",text);
            
            // Json value -> id de l'objecte
        
            String id = objSIPAN.getIdString();
            objecte.put( "value", id );
        
            return objecte;
        }
        
        // null is returned for null input or for objects that are not ObjecteSIPAN.
        return null;
    }

    public int getMaxNumChars()
    {
        return maxNumChars;
    }

    public void setMaxNumChars( int maxNumChars )
    {
        this.maxNumChars = maxNumChars;
    }
}
