/*
 * Tests each job of the calculator through JVCalc as its own init joins it: keys are pressed by
 * dispatching an ActionEvent to the Button with that label, as AWT does on a click, and the radix
 * is picked by checking its Checkbox and sending an ItemEvent. The shown text is read from
 * Display's buffer. AWT needs a display, so these run under xvfb-run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

public class JVCalcTest
{
	private JVCalc calc;

	@Before
	public void setUp(){
		calc= new JVCalc();
		calc.setSize( 360, 300 );
		calc.init();
	}

	// Reads a private field, such as Display's buffer or one of the applet's panels.
	private static Object field( Object o, String name ) throws Exception {
		Field f= o.getClass().getDeclaredField( name );
		f.setAccessible( true );
		return( f.get( o ) );
	}

	private String shown() throws Exception {
		return( (String)field( field( calc, "display" ), "buffer" ) );
	}

	private Button key( String label ) throws Exception {
		// The operator panel is searched first, so "C" is the clear key, not the hex digit.
		String[] panels= { "basicFuncPanel", "extFuncPanel", "tenkeyPanel" };
		for( int i= 0; i < panels.length; i++ ){
			Component[] c= ( (Panel)field( calc, panels[i] ) ).getComponents();
			for( int j= 0; j < c.length; j++ ){
				if( ( (Button)c[j] ).getLabel().equals( label ) ) return( (Button)c[j] );
			}
		}
		throw new IllegalArgumentException( label );
	}

	// Presses the space-separated keys in turn.
	private void press( String keys ) throws Exception {
		String[] k= keys.split( " " );
		for( int i= 0; i < k.length; i++ ){
			Button b= key( k[i] );
			b.dispatchEvent( new ActionEvent( b, ActionEvent.ACTION_PERFORMED, b.getActionCommand() ) );
		}
	}

	private void radix( String box ) throws Exception {
		Checkbox cb= (Checkbox)field( calc, box );
		cb.setState( true );
		cb.dispatchEvent( new ItemEvent( cb, ItemEvent.ITEM_STATE_CHANGED, cb, ItemEvent.SELECTED ) );
	}

	@Test
	public void startShowsZeroInDecimal() throws Exception {
		assertEquals( "0", shown() );
		assertTrue( ( (Checkbox)field( calc, "cb10" ) ).getState() );
		assertFalse( key( "A" ).isEnabled() );
		assertFalse( key( "F" ).isEnabled() );
		assertTrue( key( "9" ).isEnabled() );
		assertTrue( key( "sqrt" ).isEnabled() );
	}

	@Test
	public void digitsBuildANumberAndAResultIsReplaced() throws Exception {
		press( "1 2 . 5" );
		assertEquals( "12.5", shown() );
		press( "x^2 7" );
		assertEquals( "7", shown() );
	}

	@Test
	public void decimalArithmetic() throws Exception {
		String[] ops= { "+", "-", "*", "/", "x^y" };
		String[] results= { "15.0", "9.0", "36.0", "4.0", "1728.0" };
		for( int i= 0; i < ops.length; i++ ){
			press( "C 1 2 " + ops[i] + " 3 =" );
			assertEquals( ops[i], results[i], shown() );
		}
		press( "2 + 3 * 4 =" );
		assertEquals( "20.0", shown() );
		press( "1 / 0 =" );
		assertEquals( "Infinity", shown() );
	}

	@Test
	public void mathFunctionsActOnTheShownValue() throws Exception {
		String[] fns= { "sin", "cos", "tan", "asin", "acos", "atan", "log", "exp", "sqrt", "x^2", "1/x", "+/-" };
		double[] results= { Math.sin( 0.5 ), Math.cos( 0.5 ), Math.tan( 0.5 ), Math.asin( 0.5 ),
			Math.acos( 0.5 ), Math.atan( 0.5 ), Math.log( 0.5 ), Math.exp( 0.5 ), Math.sqrt( 0.5 ),
			0.25, 2.0, -0.5 };
		for( int i= 0; i < fns.length; i++ ){
			press( "C 0 . 5 " + fns[i] );
			assertEquals( fns[i], String.valueOf( results[i] ), shown() );
		}
	}

	@Test
	public void radixSwitchRendersTheValueAndEnablesItsKeys() throws Exception {
		press( "2 5 5" );
		radix( "cb16" );
		assertEquals( "ff", shown() );
		radix( "cb8" );
		assertEquals( "377", shown() );
		radix( "cb2" );
		assertEquals( "11111111", shown() );
		assertTrue( key( "1" ).isEnabled() );
		assertFalse( key( "2" ).isEnabled() );
		assertFalse( key( "." ).isEnabled() );
		assertFalse( key( "sin" ).isEnabled() );
		radix( "cb10" );
		assertEquals( "255", shown() );
		assertTrue( key( "sin" ).isEnabled() );

		press( "C 1 2 . 7" );
		radix( "cb16" );
		assertEquals( "c", shown() );

		// An empty display cannot be read, yet Oct takes effect: 8 is then refused.
		press( "C" );
		radix( "cb8" );
		assertEquals( "ERROR", shown() );
		radix( "cb16" );
		assertEquals( "ERROR", shown() );
		radix( "cb8" );
		press( "7 8" );
		assertEquals( "7", shown() );
	}

	@Test
	public void integerArithmeticInOtherRadices() throws Exception {
		radix( "cb16" );
		press( "F F + 1 =" );
		assertEquals( "100", shown() );
		// A negative result shows as unsigned two's complement and is read back as negative.
		press( "1 - 2 =" );
		assertEquals( "ffffffffffffffff", shown() );
		press( "+ 3 =" );
		assertEquals( "2", shown() );
		radix( "cb8" );
		press( "7 / 2 =" );
		assertEquals( "3", shown() );
		press( "7 / 0 =" );
		assertEquals( "ERROR", shown() );
	}

	@Test
	public void clearEntryKeepsTheOperatorAndClearDropsIt() throws Exception {
		press( "7 + CE 1 =" );
		assertEquals( "8.0", shown() );
		press( "7 + C 1 =" );
		assertEquals( "1", shown() );
	}

	@Test
	public void operatorOnAnEmptyDisplayIsDropped() throws Exception {
		press( "C + 5 =" );
		assertEquals( "5", shown() );
	}

	@Test
	public void paintDrawsTheBorderAndTheTextRightAligned() throws Exception {
		press( "7" );
		Component display= (Component)field( calc, "display" );
		int w= display.getWidth(), h= display.getHeight();
		BufferedImage img= new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
		display.paint( img.getGraphics() );
		assertEquals( 0xccffff, img.getRGB( 0, 0 ) & 0xffffff );	// light top-left edge
		assertEquals( 0x336666, img.getRGB( w-1, h/2 ) & 0xffffff );	// dark right edge
		int left= 0, right= 0;
		for( int x= 5; x < w-5; x++ ){
			for( int y= 5; y < h-5; y++ ){
				if( ( img.getRGB( x, y ) & 0xffffff ) == 0 ){
					if( x < w-40 ) left++; else right++;
				}
			}
		}
		assertEquals( 0, left );
		assertTrue( right > 0 );
	}
}
