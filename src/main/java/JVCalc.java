/*
 * Builds a calculator applet with a Display at the top, Hex, Dec, Oct and Bin radio boxes under
 * it, and math-function, ten-key and basic-operator button grids below. Digit keys go through
 * CalcInputListener, which filters them by currentRadix and appends them to the display. Operator
 * and function keys go through CalcFuncListener, which first finishes any pending binary operation
 * and then applies a unary function or stores a new pending operator. The listeners share
 * currentRadix, func and the two first-operand fields. Changing the radio box re-renders the shown
 * value in the new base and enables only the keys that base allows.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// ユーザインタフェースとなるクラス
// 全ての要素のコンポーネントの配置を行うクラス。
// init 時に、ボタンが押された時に対応する Listener を設定する（イベント処理）。
// このクラスが Applet を継承していることに注意。

public class JVCalc extends Applet
{
	// 各進数取り扱い用定数
	final static int RADIX_16= 16;
	final static int RADIX_10= 10;
	final static int RADIX_8= 8;
	final static int RADIX_2= 2;

	// コンポーネントなど
	private Display display;
	private CheckboxGroup gr1;
	private Checkbox cb16, cb10, cb8, cb2;
	private Panel extFuncPanel, basicFuncPanel, tenkeyPanel;

	// 10 キー入力部文字列配列
	private String[] tenkeyLabels= new String[]{
		"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
		"A", "B", "C", "D", "E", "F", "." };

	// basic 関数入力部文字列配列
	private String[] basicFuncLabels= new String[]{
		"C", "CE", "+", "-", "*", "/", "=", "+/-" };

	// 拡張Math 関数入力部文字列配列
	private String[] extFuncLabels= new String[]{
		"sin", "cos", "tan", "asin", "acos", "atan", "log", "exp", "sqrt", "x^y", "x^2", "1/x" };
	
	// listener
	private ItemListener itemListener= new CalcItemListener();
	private ActionListener funcActionListener= new CalcFuncListener();
	private ActionListener inputActionListener= new CalcInputListener();

	// 各種パラメータ
	private int currentRadix= RADIX_10;
	/**
	 * func holds the pending binary operator from the moment it is pressed until the next operator
	 * or "="; null means none is pending. p1_dbl and p1_int keep the first operand in both forms,
	 * so either arithmetic path can finish it.
	 */
	private String func= null;
	private double p1_dbl;	// op1 (double)
	private long p1_int;	// op1 (long)
		
	/**
	 * Adds a 5-pixel margin between the applet edge and its panels.
	 */
	public Insets getInsets(){
		return( new Insets( 5, 5, 5, 5 ) );
	}

	// 各コンポーネントの配置を行うメソッド。
	public void init(){
		setBackground( new Color( 221, 221, 221 ) ); // 金属灰色
		Dimension d= getSize();
		setLayout( new BorderLayout( 3, 3 ) );

		Panel panel1= new Panel();
		panel1.setLayout( new BorderLayout( 3, 3 ) );
		display= new Display( new Font( "Serif", Font.PLAIN, 24 ), d.width );
		panel1.add( display, "Center" );

		Panel panel2= new Panel();
		panel2.setLayout( new GridLayout( 1, 4, 3, 3 ) );
		gr1= new CheckboxGroup();
		cb16= new Checkbox( "Hex ", gr1, false );
		cb16.addItemListener( itemListener );
		panel2.add( cb16 );
		cb10= new Checkbox( "Dec ", gr1, true );
		cb10.addItemListener( itemListener );
		panel2.add( cb10 );
		cb8= new Checkbox( "Oct ", gr1, false );
		cb8.addItemListener( itemListener );
		panel2.add( cb8 );
		panel1.add( panel2, "South" );
		cb2= new Checkbox( "Bin ", gr1, false );
		cb2.addItemListener( itemListener );
		panel2.add( cb2 );

		Panel panel3= new Panel();
		panel3.setLayout( new BorderLayout( 3, 3 ) );
		extFuncPanel= new Panel();
		extFuncPanel.setLayout( new GridLayout( 2, 8, 3, 3 ) );
		for( int i= 0; i<extFuncLabels.length; i++ ){
			Button b= new Button( extFuncLabels[i] );
			b.addActionListener( funcActionListener );
			b.setForeground( Color.blue );
			b.setBackground( Color.red );
			extFuncPanel.add( b );
		}
		panel3.add( extFuncPanel, "North" );

		tenkeyPanel= new Panel();
		tenkeyPanel.setLayout( new GridLayout( 5, 3, 3, 3 ) );
		for( int i= 0; i < tenkeyLabels.length; i++ ){
			Button b= new Button( tenkeyLabels[i] );
			b.addActionListener( inputActionListener );
			b.setForeground( Color.white );
			b.setBackground( Color.blue );
			tenkeyPanel.add( b );
		}
		panel3.add( tenkeyPanel, "Center" );

		basicFuncPanel= new Panel();
		basicFuncPanel.setLayout( new GridLayout( 5, 2, 3, 3 ) );
		for( int i= 0; i < basicFuncLabels.length; i++ ){
			Button b= new Button( basicFuncLabels[i] );
			b.addActionListener( funcActionListener );
			b.setBackground( Color.green );
			basicFuncPanel.add( b );
		}
		panel3.add( basicFuncPanel, "East" );

		// setRadix reads extFuncPanel and tenkeyPanel, so it must run after both are built; here
		// it leaves "0" shown and enables the decimal keys.
		setRadix( RADIX_10 );
		add( panel1, "North" );
		add( panel3, "Center" );
	}

	// イベント処理
	class CalcItemListener implements ItemListener
	{
		public void itemStateChanged( ItemEvent e )
		{
			// The group's selection is read rather than the event's item, so the radix follows
			// whichever box is now checked.
			Checkbox cb= gr1.getSelectedCheckbox();
			if( cb == cb16 ){
				setRadix( RADIX_16 );
			}
			else if ( cb == cb10 ){
				setRadix( RADIX_10 );
			}
			else if ( cb == cb8 ){
				setRadix( RADIX_8 );
			}
			else if( cb == cb2 ){
				setRadix( RADIX_2 );
			}
		}
	}

	// イベント処理
	class CalcFuncListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e ){
			// A unary function on text that is no number, such as "" after CE or "ERROR",
			// shows "ERROR" as the binary paths do.
			try{
				doCalc( e.getActionCommand() );
			}catch( NumberFormatException ex ){
				display.setString( "ERROR" );
			}
		}

		void doCalc( String cmd ){
			if( cmd.equals( "C" ) ){
				display.clear();
				// C also drops the pending operator, while CE below only clears the entry, so a
				// pending operation can still be finished with a new second operand.
				func= null;
				return;
			}
			else if( cmd.equals( "CE" ) ){
				display.clear();
				return;
			}
			else 	if( func != null ){
					if( currentRadix == RADIX_10 ){
						try{
							doCalc2_dbl( func, p1_dbl, display.getDblValue() );
						}catch( NumberFormatException e ){
							display.setString( "ERROR" );
						}
					}
					else{
						try{
							doCalc2_int( func, p1_int, display.getLongValue( currentRadix ) );
						}catch( NumberFormatException e ){
							display.setString( "ERROR" );
						}
					}
					func= null;
			}

			// "=" needs nothing beyond finishing the pending operation above.
			if( cmd.equals( "=" ) ){
				;
			}
			else if( cmd.equals( "sin" ) ){
				// Unary functions act only in decimal; in other radices the command only finishes
				// any pending operation. Each takes the displayed value, in radians for the
				// trigonometric ones, and shows the result as a double.
				if( currentRadix == RADIX_10 ){
					display.setValue( Math.sin( display.getDblValue() ) );
				}
			}
			else if( cmd.equals( "cos" ) ){
				if( currentRadix == RADIX_10 ){
					display.setValue( Math.cos( display.getDblValue() ) );
				}
			}
			else if( cmd.equals( "tan" ) ){
				if( currentRadix == RADIX_10 )
					display.setValue( Math.tan( display.getDblValue() ) );
			}
			else if( cmd.equals( "asin" ) ){
				if( currentRadix == RADIX_10 )
					display.setValue( Math.asin( display.getDblValue() ) );
			}
			else if( cmd.equals( "acos" ) ){
				if( currentRadix == RADIX_10 )
					display.setValue( Math.acos( display.getDblValue() ) );
			}
			else if( cmd.equals( "atan" ) ){
				if( currentRadix == RADIX_10 )
					display.setValue( Math.atan( display.getDblValue() ) );
			}
			else if( cmd.equals( "exp" ) ){
				if( currentRadix == RADIX_10 )
					display.setValue( Math.exp( display.getDblValue() ) );
			}
			else if( cmd.equals( "log" ) ){
				if( currentRadix == RADIX_10 )
					display.setValue( Math.log( display.getDblValue() ) );
			}
			else if( cmd.equals( "sqrt" ) ){
				if( currentRadix == RADIX_10 )
					display.setValue( Math.sqrt( display.getDblValue() ) );
			}
			else if( cmd.equals( "x^2" ) ){
				if( currentRadix == RADIX_10 ){
					display.setValue( display.getDblValue() * display.getDblValue() );
				}
			}
			else if( cmd.equals( "1/x" ) ){
				if( currentRadix == RADIX_10 ){
					display.setValue( 1.0 / display.getDblValue() );
				}
			}
			else if( cmd.equals( "+/-" ) ){
				if( currentRadix == RADIX_10 ){
					display.setValue( -1 * display.getDblValue() );
				}
			}
			else{
				// The remaining commands are binary operators such as +, -, *, / and x^y. The
				// current value becomes the first operand, and reset makes the next digit start
				// the second. If the value cannot be read as a long, for example "ERROR", the
				// operator is dropped.
				func= cmd;
				try{ p1_dbl= display.getDblValue(); }catch( NumberFormatException e )
				{ /* ignore */ }
				try{ p1_int= display.getLongValue( currentRadix ); }catch( NumberFormatException e )
				{
					func= null;
				}
				display.reset();
				return;
			}
		}

		// double による４則計算
		void doCalc2_dbl( String func, double p1, double p2 ){
			// Results go through setValue(double), so even whole results show a fraction, for
			// example 12 + 3 shows "15.0"; division by zero follows IEEE rules and shows Infinity
			// or NaN.
			if ( func.equals( "+" ) )
				display.setValue( p1 + p2 );
			else if ( func.equals( "-" ) )
				display.setValue( p1 - p2 );
			else if ( func.equals( "*" ) )
				display.setValue( p1 * p2 );
			else if ( func.equals( "/" ) )
				display.setValue( p1 / p2 );
			else if ( func.equals( "x^y" ) )
				display.setValue( Math.pow( p1, p2 ) );
		}
		
		// long による４則計算		
		void doCalc2_int( String func, long p1,long p2 ){
			// Long arithmetic wraps on overflow, and / truncates toward zero, so 7 / 2 gives 3.
			// x^y has no branch here, and the panel holding it is disabled outside decimal.
			if ( func.equals( "+" ) )
				display.setValue( p1 + p2, currentRadix );
			else if ( func.equals( "-" ) )
				display.setValue( p1 - p2, currentRadix );
			else if ( func.equals( "*" ) )
				display.setValue( p1 * p2, currentRadix );
			else if ( func.equals( "/" ) ){
				// 0 除算はエラー表示とする
				if( p2 == 0 )
					display.setString( "ERROR" );
				else
					display.setValue( p1 / p2, currentRadix );
			}
		}
	}
	
	class CalcInputListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e )
		{
			String s= e.getActionCommand();

			// Only single-character labels count as keys. Each key is then accepted only if it is
			// a digit of the current radix, regardless of which buttons are enabled.
			if( s.length() != 1 ) return;
			
			char c= s.charAt( 0 );
			
			switch( currentRadix ){
			case RADIX_10:
				switch( c ){
				case '.': case '-':
				case '0': case '1': case '2': case '3': case '4':
				case '5': case '6': case '7': case '8': case '9':
					display.append( s );
				}
				break;
			case RADIX_2:
				switch( c ){
				case '0': case '1':
					display.append( s );
				}
				break;
			case RADIX_8:
				switch( c ){
				case '0': case '1': case '2': case '3': case '4':
				case '5': case '6': case '7':
					display.append( s );
				}
				break;
			case RADIX_16:
				switch( c ){
				case '0': case '1': case '2': case '3': case '4':
				case '5': case '6': case '7': case '8': case '9':
				case 'A': case 'B': case 'C': case 'D': case 'E': case 'F':
					display.append( s );
				}
			}
		}
	}

	// パネル内の全コンポーネントの有効・無効を設定する
	static void panelSetEnabled( Panel p, boolean enabled )
	{
		Component[] c= p.getComponents();
		for( int i= 0; i < c.length; i++ ){
			c[i].setEnabled( enabled );
		}
	}

	// 進数に応じてテンキーの有効・無効を設定する
	void hexBtSetEnabled( int radix ){
		// Enables the ten-key buttons by radix, for example in binary only 0 and 1 stay enabled,
		// while in hex every key does.
		Component[] c= tenkeyPanel.getComponents();
		for( int i= 0; i < c.length; i++ ){
			Component comp= c[i];
			if( comp instanceof Button ){
				Button b= (Button)comp;
				String s= b.getLabel();
				switch( radix ){
				case RADIX_16:
					comp.setEnabled( true );
					break;
				case RADIX_10:
					comp.setEnabled( !( s.equals( "A" ) || s.equals( "B" ) || s.equals( "C" ) || s.equals( "D" ) ||
										s.equals( "E" ) || s.equals( "F" ) ) );
					break;
				case RADIX_8:
					comp.setEnabled( !(	s.equals( "8" ) || s.equals( "9" ) || s.equals( "A" ) || s.equals( "B" ) ||
									s.equals( "C" ) || s.equals( "D" ) || s.equals( "E" ) || s.equals( "F" ) ) );
					break;
				case RADIX_2:
					comp.setEnabled( s.equals( "0" ) || s.equals( "1" ) );
					break;
				}
			}
		}
	}

	// 各進数変換メソッド
	void setRadix( int radix ){
		// The math-function panel is usable only in decimal.
		switch( radix ){
		case RADIX_16:
			panelSetEnabled( extFuncPanel, false );
			break;
		case RADIX_10:
			panelSetEnabled( extFuncPanel, true );
			break;
		case RADIX_8:
			panelSetEnabled( extFuncPanel, false );
			break;
		case RADIX_2:
			panelSetEnabled( extFuncPanel, false );
			break;
		}

		hexBtSetEnabled( radix );

		try{
			// The value must be read with the old currentRadix before it is updated below: "255"
			// in decimal becomes "ff" in hex, and "12.7" becomes 12 because getLongValue
			// truncates. A value that cannot be parsed shows "ERROR", yet the new radix still
			// takes effect.
			display.setValue( display.getLongValue( currentRadix ), radix );
		}catch( NumberFormatException e ){
			display.setString( "ERROR" );
		}

		currentRadix= radix;
	}

	// start and stop are not used here.
	public void start(){}
	public void stop(){}

}
