package cat.creaf.sipan.informes.service;

import MSIPANGeneral.Organitzacio;

import MSeguretatObj.Usuari;

import java.util.List;

/** Permisos sobre els informes, a partir dels rols ROLE_INFORMES de l'usuari */
public class InformesService implements IInformesService
{
    // filtre CQL dels informes de les organitzacions de l'usuari; EXCLUDE si no n'hi ha cap
    public String getCQLInformesUsuari( Usuari usuari )
    {
        List<Organitzacio> orgs = usuari.getOrganitzacionsAmbRol( "ROLE_INFORMES" );
        // EXCLUDE is the CQL filter that matches nothing.
        if( orgs.isEmpty() ) return "EXCLUDE";

        StringBuffer retVal = new StringBuffer();
        for( int i = 0; i < orgs.size(); i++ )
        {
            if( i > 0 ) retVal.append( " OR " );
            // Ids are quoted as strings; organizations 2 and 1 give "(IDORGANITZACIO='2' OR
            // IDORGANITZACIO='1')".
            retVal.append( "IDORGANITZACIO='" + orgs.get( i ).getIdString() + "'" );
        }
        return "(" + retVal + ")";
    }
}
