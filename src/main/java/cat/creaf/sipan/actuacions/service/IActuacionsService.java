/*
 * Gives the organisations whose actuacions a given user may view.
 */
package cat.creaf.sipan.actuacions.service;

import MSeguretatObj.Usuari;

import java.util.List;

public interface IActuacionsService
{
    public List getOrganitzacionsAmbPermisVisualitzacioActuacions( Usuari usuari );
}
