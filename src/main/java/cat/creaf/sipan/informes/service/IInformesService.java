/*
 * Gives a CQL filter text that limits informes to one user.
 */
package cat.creaf.sipan.informes.service;

import MSeguretatObj.Usuari;

public interface IInformesService
{
    public String getCQLInformesUsuari( Usuari usuari );
}
