package JSON;

import org.json.JSONObject;

/** Transforma un objecte en un JSONObject */
public interface TransformadorJSON
{
    /**
     * Called once per listed element; the result becomes one entry of the output array.
     */
    public JSONObject transformar( Object obj );
}
