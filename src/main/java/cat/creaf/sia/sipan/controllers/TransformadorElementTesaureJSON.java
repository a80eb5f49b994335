/*
 * Turns any object into a two-key JSON object by calling its getters through reflection: "campId"
 * comes from getIdString and "campNom" from the getter named by the field given at construction.
 * Every lookup or call failure is logged and yields an empty string, so the JSON always has both
 * keys.
 */
package cat.creaf.sia.sipan.controllers;

import JSON.TransformadorJSON;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class TransformadorElementTesaureJSON implements TransformadorJSON
{
    /**
     * Suffix of the getter to call for "campNom", e.g. "Nom" calls getNom; any casing of
     * "toString" calls toString instead.
     */
    private String campNom;

    public TransformadorElementTesaureJSON( String campNom )
    {
        this.campNom = campNom;
    }
    
    public JSONObject transformar( Object obj )
    {
        JSONObject objecte = new JSONObject();
        
        // Se llama por reflexión al getIdString del obj
        
        objecte.put( "campId",getCampId(obj) );

        objecte.put( "campNom", getCampNom(obj) );
        
        return objecte;
    }

    private String getValorMetodeStringObjecte( String camp, Object objecte )
    {
        try
        {
            // obj must not be null; getClass on null throws NullPointerException, which none of
            // the catches handle.
            Class cl = objecte.getClass();
            
            Method meth = null;
            
            // getMethod finds only public no-argument methods, inherited ones included.
            if( camp.equalsIgnoreCase("toString") )meth = cl.getMethod( "toString", (Class[]) null );
            else meth = cl.getMethod( "get"+camp, (Class[]) null );
            
            // A null return value becomes "" rather than "null".
            try{ return Objects.toString( meth.invoke(objecte, (Object[]) null), "" ); }
            
            catch( IllegalAccessException ex )
            {
                Logger.getLogger(TransformadorElementTesaureJSON.class.getName()).log( Level.SEVERE, null, ex );
            }
            catch( IllegalArgumentException ex )
            {
                Logger.getLogger(TransformadorElementTesaureJSON.class.getName()).log( Level.SEVERE, null, ex );
            }
            catch( InvocationTargetException ex )
            {
                Logger.getLogger(TransformadorElementTesaureJSON.class.getName()).log( Level.SEVERE, null, ex );
            }

            // Reached only after one of the three invocation errors was logged.
            return "";

        }
        catch( NoSuchMethodException ex )
        {
            Logger.getLogger(TransformadorElementTesaureJSON.class.getName()).log( Level.SEVERE, null, ex );
        }
       
        catch( SecurityException ex )
        {
            Logger.getLogger(TransformadorElementTesaureJSON.class.getName()).log( Level.SEVERE, null, ex );
        }
        
        return "";
    }
    
    private String getCampNom( Object obj )
    {
        return getValorMetodeStringObjecte( campNom,obj );
    }

    private String getCampId( Object obj )
    {
        return getValorMetodeStringObjecte( "IdString",obj );
    }
}
