/*
 * Stands in for the applet's browser host, which JDK 17 no longer has: sizes a JVCalc as the
 * applet tag would (360 x 300), calls init, shows it in a Frame titled "JVCalc" and calls start;
 * closing the window calls stop and destroy and exits.
 */
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class JVCalcFrame
{
	public static void main( String[] args ){
		final JVCalc calc= new JVCalc();
		Frame frame= new Frame( "JVCalc" );
		// init reads getSize for the display's width, so the size comes first.
		calc.setSize( 360, 300 );
		calc.init();
		frame.add( calc, "Center" );
		frame.addWindowListener( new WindowAdapter(){
			public void windowClosing( WindowEvent e ){
				calc.stop();
				calc.destroy();
				System.exit( 0 );
			}
		} );
		frame.pack();
		frame.setVisible( true );
		calc.start();
	}
}
