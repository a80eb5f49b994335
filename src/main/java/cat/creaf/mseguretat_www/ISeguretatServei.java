/*
 * Looks up the Usuari entity of the currently authenticated user.
 */
package cat.creaf.mseguretat_www;

import MSeguretatObj.Usuari;

public interface ISeguretatServei
{
    public Usuari getUsuariLogginat();
}
