/*
 * Gives activities short generic view lookups, either in the activity or under a given view, with
 * the returned type inferred from the variable it is assigned to.
 */
package com.zaldelia.glitchee;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BaseActivity extends AppCompatActivity
{
    public <T extends View> T $( int id )
    {
        return (T) findViewById( id );
    }

    public <T extends View> T $( View view, int id )
    {
        return view.findViewById( id );
    }
}
