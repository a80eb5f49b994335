/*
 * Writes an ObjecteSIPAN into a spreadsheet row: its id string in column 0 and its toString text
 * in column 1.
 */
package cat.creaf.sia.sipan.controllers;

import Excel.TransformadorXLS;

import MSIPANBasicObj.ObjecteSIPAN;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;

public class TransformadorObjecteSIPANXLS implements TransformadorXLS
{
    public void transformar( Object obj, HSSFRow row )
    {
        // Any other object, null included, leaves the row unchanged.
        if( obj instanceof ObjecteSIPAN )
        {
            ObjecteSIPAN objSIPAN = (ObjecteSIPAN) obj;

            HSSFCell cell;
            
            cell = row.createCell( 0 );
            cell.setCellValue( objSIPAN.getIdString() );

            cell = row.createCell( 1 );
            cell.setCellValue( objSIPAN.toString() );
        }
    }
}
